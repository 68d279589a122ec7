package jp.obdeTia;

import jp.obdeTia.http.HttpCallback;

class ErrorReportCallback extends HttpCallback {
	final ErrorReportTask sender;

	ErrorReportCallback(ErrorReportTask sender) {
		this.sender = sender;
	}

	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onFailure(String message) {
	}
}
