package jp.obdeTia;

class RankingResultDialog extends AppEntry {
	final RankingResponseHandler owner;
	private final int rank;
	private final long score;
	private final int scoreIndex;
	private final int total;

	RankingResultDialog(final RankingResponseHandler paramRankingResponseHandler, final String title,
			final String message, final String okString, final String noString, final String closeString,
			final int rank, final long score, final int scoreIndex, final int total) {
		super(title, message, okString, noString, closeString);
		this.owner = paramRankingResponseHandler;
		this.rank = rank;
		this.score = score;
		this.scoreIndex = scoreIndex;
		this.total = total;
	}

	@Override
	public void onClick() {
		this.owner.owner.owner.focusIndex = -1;
		if (AdConfig.useFirst) {
			this.owner.owner.owner.submitResult(1, this.rank, this.score, this.scoreIndex);
		} else {
			this.owner.owner.owner.submitResult(this.total, this.rank, this.score, this.scoreIndex);
		}
	}
}
