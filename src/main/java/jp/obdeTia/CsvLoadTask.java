/*
 * Downloads one URL on a background thread and picks the reading by the URL's ".csv" suffix: text
 * lines or a decoded image. The AdLoader's process step transforms that data on the same thread,
 * and the loader then gets one of four outcomes on the UI thread. missing is written in
 * doInBackground and read in onPostExecute, which AsyncTask runs after it.
 */
package jp.obdeTia;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

// Fetches one AdLoader URL off the UI thread: a .csv as lines, anything else as an image, each
// handed to the loader's background step, then its result to the loader on the UI thread.
class CsvLoadTask extends AsyncTask<Object, Void, Object> {
	final AdLoader loader;
	private final String url;
	/**
	 * Set only for an HTTP 404, so the loader can tell a file that does not exist (onMissing) from
	 * any other failure (onFailed).
	 */
	private boolean missing = false;

	CsvLoadTask(AdLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// getResponseCode is checked before getInputStream, so a 404 ends here; other I/O
			// errors fall to the catch and yield null.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				missing = true;
				return null;
			}
			InputStream in = connection.getInputStream();
			if (url.endsWith(".csv")) {
				ArrayList<String> lines = new ArrayList<String>();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				for (String line; (line = reader.readLine()) != null;)
					lines.add(line);
				reader.close();
				return loader.processArray(lines);
			}
			Drawable drawable = Drawable.createFromStream(in, url);
			in.close();
			return drawable == null ? null : loader.processDrawable(drawable);
		} catch (IOException e) {
			DebugLog.logDebug("CsvLoadTask", url, e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// missing is checked first; a null result, or one neither Drawable nor ArrayList, goes to
		// onFailed.
		if (missing)
			loader.onMissing(url);
		else if (result instanceof Drawable)
			loader.onDrawableLoaded((Drawable) result);
		else if (result instanceof ArrayList)
			loader.onArrayLoaded((ArrayList<String>) result);
		else
			loader.onFailed();
	}
}
