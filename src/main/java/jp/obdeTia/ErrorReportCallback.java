/*
 * Receives the result of the image-failure report; both the success handler and the error handler
 * ignore it.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;

class ErrorReportCallback extends HttpCallback {
	final ErrorReportTask sender;

	ErrorReportCallback(ErrorReportTask sender) {
		this.sender = sender;
	}

	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onError(String message) {
	}
}
