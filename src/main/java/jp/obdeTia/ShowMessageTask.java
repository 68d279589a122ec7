package jp.obdeTia;

// On the UI thread at the ranking view's first frame: its buttons and images, and the list at once
// when resultState was 1 (the category's data is already held).
class ShowMessageTask implements Runnable {
	final RankCardScreen owner;
	private final int resultState;

	ShowMessageTask(RankCardScreen owner, int resultState) {
		this.owner = owner;
		this.resultState = resultState;
	}

	@Override
	public void run() {
		owner.createAdViews();
		if (resultState == 1) new ShowErrorTask(owner).run();
	}
}
