/*
 * Asks the ranking endpoint where one score stands among all entries for that score slot.
 * RankingResponseHandler gets the slot index and score, so it can show the result and submit it
 * later.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpRequest;

class RankingQueryTask implements Runnable {
	final RankCardScreen owner;
	private final int scoreIndex;
	private final long score;

	RankingQueryTask(final RankCardScreen paramRankCardScreen,
			final int i, final long l) {
		this.owner = paramRankCardScreen;
		this.scoreIndex = i;
		this.score = l;
	}

	@Override
	public void run() {
		RankingResponseHandler localRankingResponseHandler = new RankingResponseHandler(
				this, this.scoreIndex, this.score);
		HttpRequest localHttpRequest = new HttpRequest(
				this.owner.game.activity,
				"http://api.game-server.example/php/rankingOnlyMyRank.php",
				localRankingResponseHandler, false);
		localHttpRequest.addParam("appName", this.owner.config.appName);

		// Slot indexes start at 0 but the server names start at 1: index 0 is sent as "score1".
		localHttpRequest.addParam("scoreNo", "score" + (this.scoreIndex + 1));
		localHttpRequest.addParam("score", this.score + "");
		localHttpRequest.execute(new Void[0]);
	}
}
