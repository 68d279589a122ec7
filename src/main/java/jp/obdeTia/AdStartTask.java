/*
 * Runnable whose run asks the app's ad controller to show the new-app icon.
 */
package jp.obdeTia;

class AdStartTask implements Runnable{

	final MainController owner;

	AdStartTask(final MainController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.app.adController.showNewAppIcon();
	}

}
