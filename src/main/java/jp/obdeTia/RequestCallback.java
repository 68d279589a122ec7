package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;

// Hands a RequestTask's answer to its AdLoader, which parses it for the step it is on.
class RequestCallback extends HttpCallback {
	final RequestTask task;

	RequestCallback(RequestTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(String response) {
		task.loader.parseResponse(response);
	}

	@Override
	public void onError(String error) {
		task.loader.onFailed();
	}
}
