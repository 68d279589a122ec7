/*
 * Runs one form-encoded POST per instance: callers add params with addParam, then execute.
 * doInBackground sends them on a worker thread, and onPostExecute passes either the UTF-8 body or
 * the stored error text to the callback on the UI thread. The error field carries any failure from
 * the worker side to the UI side.
 */
package jp.obdeTia.net;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// POSTs its params form-encoded off the UI thread and gives the answer to its HttpCallback on it.
public class HttpRequest extends AsyncTask<Void, Void, String> {

	private final String url;
	private final HttpCallback callback;
	private final StringBuilder params = new StringBuilder();
	private String error;

	// context and the flag (false at every call) are taken as the callers pass them; no use of them is known
	public HttpRequest(Context context, String url, HttpCallback callback, boolean flag) {
		this.url = url;
		this.callback = callback;
	}

	public void addParam(String name, String value) {
		try {
			// The & goes only between pairs, so adding a=1 and then b=2 builds "a=1&b=2".
			if (params.length() > 0) {
				params.append('&');
			}
			params.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected String doInBackground(Void... unused) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(params.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			// Any status but 200, even another 2xx, is reported as "HTTP <code>" and its body is
			// not read.
			if (status != HttpURLConnection.HTTP_OK) {
				error = "HTTP " + status;
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			error = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String body) {
		// The branch rests on error, not on body, so a 200 answer with an empty body still reaches
		// onSuccess as "".
		if (error != null) {
			callback.onError(error);
		} else {
			callback.onSuccess(body);
		}
	}
}
