/*
 * Runnable whose run asks the app's ad controller to remove the new-app icon.
 */
package jp.obdeTia;

class AdStopTask implements Runnable{

	final MainController owner;

	AdStopTask(final MainController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.app.adController.removeNewAppIcon();
	}

}
