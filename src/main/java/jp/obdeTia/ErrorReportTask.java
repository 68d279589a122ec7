/*
 * Sends one report about a failed self-ad image load, built from the ImageLoadTask's banner and
 * the failure details that task recorded.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpRequest;

class ErrorReportTask implements Runnable {
	final ImageLoadTask task;

	private final String bannerKey;
	private final String eStepName, eError;
	private final int error;

	ErrorReportTask(ImageLoadTask task, String bannerKey, String eStepName, String eError, int error) {
		this.task = task;
		this.bannerKey = bannerKey;
		this.eStepName = eStepName;
		this.eError = eError;
		this.error = error;
	}

	@Override
	public void run() {
		ErrorReportCallback callback = new ErrorReportCallback(this);
		// The parameters are the device UUID, app name, banner key, failing step, error text and
		// numeric stage code; the reply goes to ErrorReportCallback.
		HttpRequest request = new HttpRequest(task.banner.appContext.activity, "http://ap.example/php/otherPHP/bannerBreakDataSet.php", callback, false);
		request.addParam("UUID", task.banner.appContext.uuid);
		request.addParam("appName", task.banner.settings.appName);
		request.addParam("bName", bannerKey);
		request.addParam("eName", eStepName);
		request.addParam("error", eError);
		request.addParam("eStat", "" + error);
		request.execute();
	}
}
