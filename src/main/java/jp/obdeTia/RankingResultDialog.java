/*
 * Dialog that shows a ranking result and keeps count, score, slot and position, so pressing OK can
 * submit them to the RankCardScreen behind the query.
 */
package jp.obdeTia;

class RankingResultDialog extends AppEntry {
	final RankingResponseHandler owner;
	private final int count;
	private final long score;
	private final int scoreIndex;
	private final int position;

	RankingResultDialog(final RankingResponseHandler paramRankingResponseHandler, final String title,
			final String message, final String okString, final String noString, final String closeString,
			final int count, final long score, final int scoreIndex, final int position) {
		super(title, message, okString, noString, closeString);
		this.owner = paramRankingResponseHandler;
		this.count = count;
		this.score = score;
		this.scoreIndex = scoreIndex;
		this.position = position;
	}

	@Override
	public void onClick() {
		this.owner.owner.owner.focusIndex = -1;
		// When AdConfig.useFirst is set, position 1 is submitted in place of the real position.
		if (AdConfig.useFirst) {
			this.owner.owner.owner.submitResult(1, this.count, this.score, this.scoreIndex);
		} else {
			this.owner.owner.owner.submitResult(this.position, this.count, this.score, this.scoreIndex);
		}
	}
}
