/*
 * Sends the device's build fingerprint as "check" to the redirect endpoint.
 * RedirectResponseHandler reads the reply and sets flags on the owning Assets.
 */
package jp.obdeTia;

import android.os.Build;

import jp.obdeTia.net.HttpRequest;

class RedirectCheckTask implements Runnable {

	final Assets owner;

	RedirectCheckTask(final Assets paramAssets) {
		this.owner = paramAssets;

	}

	@Override
	public void run() {
		RedirectResponseHandler localRedirectResponseHandler = new RedirectResponseHandler(
				this);
		HttpRequest localHttpRequest = new HttpRequest(this.owner.appContext.activity,
				"http://api.game-server.example/redirect.php",
				localRedirectResponseHandler, false);
		localHttpRequest.addParam("check", Build.FINGERPRINT);
		localHttpRequest.execute(new Void[0]);
	}
}
