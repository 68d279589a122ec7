/*
 * Builds and sends an HTTP request for the loader's current step, with a RequestCallback built on
 * this task. appName and UUID are always added before the caller's pairs.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpRequest;

class RequestTask implements Runnable{

	final AdLoader loader;
	private final String url;
	private final String[] params;

	RequestTask(final AdLoader loader, final String url, final String[] params) {
		this.loader = loader;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		RequestCallback callback = new RequestCallback(this);
		HttpRequest request = new HttpRequest(loader.host.activity, url, callback, false);
		request.addParam("appName", loader.host.config.appName);

		DebugLog.logDebug("global.uuid", loader.host.uuid);
		request.addParam("UUID", loader.host.uuid);

		// params is read as key, value pairs, so it must hold an even count; an odd count overruns
		// the array on the last key.
		for (int i = 0; i < params.length; i += 2) {
			DebugLog.logDebug(loader.tag, params[i] + "=" + params[i + 1]);
			request.addParam(params[i], params[i + 1]);
		}

		request.execute();

	}

}
