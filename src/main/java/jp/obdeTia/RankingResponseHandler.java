/*
 * Turns a ranking reply of count and position into a "top N%" message and adds a
 * RankingResultDialog for it. A missing or non-positive count or position shows a network error
 * dialog instead. The loading indicator is hidden first on every path.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;
import jp.obdeTia.net.TokenReader;

class RankingResponseHandler extends HttpCallback {
	final RankingQueryTask owner;
	private final int scoreIndex;
	private final long score;

	RankingResponseHandler(final RankingQueryTask paramRankingQueryTask,
			final int i, final long l) {
		this.owner = paramRankingQueryTask;

		this.scoreIndex = i;
		this.score = l;
	}

	@Override
	public void onSuccess(String paramString) {
		TokenReader localTokenReader = new TokenReader(paramString);
		try {
			this.owner.owner.mainController.hideLoading();
			int count = Assets.parseInt(localTokenReader.nextToken("~"));
			int position = Assets.parseInt(localTokenReader.nextToken("~"));
			System.out.println("checkRankingNonShowLeaderboard " + count
					+ "  " + position);
			if ((position > 0) && (count > 0)) {
				// ratio is the percentage rank; for example, position 3 of 100 gives 3.0.
				float ratio = position * 100.0F / count;

				float[] typeIndex = { 50.0F, 30.0F, 15.0F, 10.0F, 5.0F, 1.0F,
						0.1F, 0.0F };
				int i = -1;

				// find the percentage bracket the ratio falls into
				for (int j = 0; j < typeIndex.length - 1; j++) {
					// Picks j with typeIndex[j+1] < ratio <= typeIndex[j]. Ratio 3.0 skips j=0..3
					// and stops at j=4 (5 to 1). A ratio above 50 matches no bracket and leaves i
					// at -1.
					if ((ratio > typeIndex[j])
							|| (ratio <= typeIndex[(j + 1)])) {
						continue;
					}
					i = j;
					break;
				}
				String title = "";
				String content = "";
				String valueText;
				// Whole percents are used here, raised just past the lower bound. Ratio 1.5 in
				// bracket 4 truncates to 1, which is not above 1, so it shows "2". With i=-1,
				// ratio 72 shows "72".
				if (i <= 4) {
					float text50OrOver = typeIndex[(i + 1)];
					int percent = (int) ratio;
					valueText = "" + ((percent <= text50OrOver) ? (int) (1.0F + text50OrOver)
							: percent);

				} else if (i == 5) {
					// Hundredths for ratios in (0.1, 1]: 0.37 becomes 37, shown as "0.37"; 0.5
					// becomes 50, shown as "0.5"; an exact 1.0 shows "1"; anything truncating to
					// 10 or less shows "0.11".
					int percent = (int) (100.0F * ratio);
					if (percent != 100) {
						if (percent <= 10)
							percent = 11;
						valueText = "0."
								+ (percent % 10 == 0 ? percent / 10
										: percent);
					} else {
						valueText = "1";
					}
				} else if (i == 6) {
					// Thousandths for ratios in (0, 0.1]: 0.05 becomes 50, shown as "0.05"; 0.023
					// shows "0.023"; exactly 0.1 shows "0.1".
					int percent = (int) (1000.0F * ratio);
					if (percent != 100) {
						if (percent <= 0)
							percent = 1;
						valueText = "0.0"
								+ (percent % 10 == 0 ? percent / 10
										: percent);
					} else {
						valueText = "0.1";
					}
				} else {
					valueText = "";
				}
				title ="あなたのランキング";
				content = "★★★ 上位 " + valueText + "％ ★★★";
				
				// A rankTiers entry of -1 adds a hint that a top-50% rank earns cards.
				if (this.owner.owner.rankTiers[this.scoreIndex] == -1) {
					content += "\n\nランキング TOP 50％ 以上で\nいろんなカードがもらえるよ!";
				}
				
				// Outside Japanese, both title and content are replaced, so the English text must
				// repeat the tier hint.
				if (!AppContext.isJapanese) {
					title ="YOUR RANK";
					content = "****** Top Ranking "
							+ valueText + "% ******";
					
					if (this.owner.owner.rankTiers[this.scoreIndex] == -1) {
						content += "\n\nIf you Just Top Ranking 50% Over \nyou will be get the RANK CARD!!";
					}
				}
				
				
				
				// focusIndex marks the slot whose dialog is open; RankingResultDialog clears it to
				// -1 on click.
				this.owner.owner.focusIndex = this.scoreIndex;
				this.owner.owner.mainController
						.addEntity(new RankingResultDialog(
								this, title,
								content, "ＯＫ",
								null, null, count,
								this.score , this.scoreIndex,
								position));

			} else {
				if (AppContext.isJapanese) {
					this.owner.owner.mainController.showDialog("エラー",
							"ネットワークに接続できませんでした\nしばらく時間をあけてお試しください");
				} else {
					this.owner.owner.mainController.showDialog("error",
							"Could not connect to the Network");
				}
			}
		} catch (NumberFormatException ex) {
			this.owner.owner.mainController.hideLoading();
		}
	}

	@Override
	public void onError(String error) {
		this.owner.owner.mainController.hideLoading();
	}
}
