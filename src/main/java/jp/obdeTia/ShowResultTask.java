package jp.obdeTia;

// On the UI thread after the ranking view closes: its views go and the view counts as closed.
class ShowResultTask implements Runnable {
	final RankCardScreen owner;

	ShowResultTask(RankCardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.clearViews();
		owner.mainController.hideLoading();
		owner.rankManager.rankViewOpen = false;
	}
}
