/*
 * Requests the server time from the time endpoint; TimeResponseHandler stores the result on the
 * owning Assets.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpRequest;

class TimeFetchTask implements Runnable {

	final Assets owner;

	TimeFetchTask(final Assets paramAssets) {
		this.owner = paramAssets;
	}

	@Override
	public void run() {
		TimeResponseHandler localTimeResponseHandler = new TimeResponseHandler(
				this);
		HttpRequest localHttpRequest = new HttpRequest(this.owner.appContext.activity,
				"http://api.game-server.example/php/getTime.php",
				localTimeResponseHandler, false);
		localHttpRequest.execute(new Void[0]);
	}
}
