package jp.obdeTia;

// Shows the Tapjoy "wall" placement whose content is ready.
class ShowTapjoyWallTask implements Runnable {
	final AdController owner;

	ShowTapjoyWallTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tapjoyPlacement.showContent();
	}
}
