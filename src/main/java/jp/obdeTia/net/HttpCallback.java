package jp.obdeTia.net;

// What an HttpRequest hands its answer to, on the UI thread: the body, or the reason it failed.
public abstract class HttpCallback {

	public abstract void onSuccess(String response);

	public abstract void onError(String error);
}
