package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;
import jp.obdeTia.net.HttpRequest;
import jp.obdeTia.net.TokenReader;

// On the UI thread: asks the ranking server for the category's list with the player's score. The
// answer is "count~position~" then "rank~name~score~" per listed player; the position and count,
// the entries and the player's place among them are stored, and the next frame shows the list.
class ShowRankCardTask implements Runnable {
	final RankCardScreen owner;
	private final int category;

	ShowRankCardTask(RankCardScreen owner, int category) {
		this.owner = owner;
		this.category = category;
	}

	@Override
	public void run() {
		HttpRequest request = new HttpRequest(owner.game.activity, "http://api.game-server.example/php/rankingOnlyMyRank.php", new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				TokenReader reader = new TokenReader(response);
				try {
					int total = Integer.parseInt(reader.nextToken("~"));
					int position = Integer.parseInt(reader.nextToken("~"));
					int count = 0, mine = -1;
					String token;
					while (count < owner.rankCells[category].length && (token = reader.nextToken("~")) != null && token.length() > 0) {
						RankEntry entry = new RankEntry(Integer.parseInt(token), reader.nextToken("~"), Long.parseLong(reader.nextToken("~")));
						if (mine < 0 && entry.rank >= position) mine = count;
						owner.rankCells[category][count++] = entry;
					}
					owner.rankPositions[category] = position;
					owner.rankTotals[category] = total;
					owner.rankCounts[category] = count;
					owner.rankOffsets[category] = mine < 0 ? count : mine;
					owner.savedRankTimes[category] = owner.rankTimes[category];
					owner.rankLoaded[category] = true;
					if (category == owner.currentMode) owner.resultState = 1;
				} catch (RuntimeException e) {
					onError("bad answer: " + response);
				}
				owner.mainController.hideLoading();
			}

			@Override
			public void onError(String error) {
				owner.mainController.hideLoading();
				owner.rankFailed[category] = true;
				owner.rankDone[category] = false;
				owner.rankLoaded[category] = false;
			}
		}, false);
		request.addParam("appName", owner.config.appName);
		request.addParam("scoreNo", "score" + (category + 1));
		request.addParam("score", owner.rankTimes[category] + "");
		request.addParam("list", "1");
		request.execute(new Void[0]);
	}
}
