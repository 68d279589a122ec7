/*
 * Loads a self-ad image in the background: from the app's file cache when present, otherwise from
 * the network into that cache, decoding GIFs as Movie and other formats as Drawable. On success
 * the result is stored in AdController's caches under the key and passed to the banner's showAd.
 * On failure the banner's needsReload is set, and on the cached path an ErrorReportTask is posted
 * with the stage code reached.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageLoadTask extends AsyncTask {
	final BannerAdView banner;
	private final ListItem selfAdData;
	private final String bannerKey;

	// コンストラクタ
	ImageLoadTask(BannerAdView banner, ListItem selfad, String bannerKey) {
		super();
		this.banner = banner;
		this.selfAdData = selfad;
		this.bannerKey = bannerKey;
	}

	protected Void loadImage(Object... params) {
		DebugLog.logDebugTagged("adTrace","自社 ロード開始");
		Drawable loadedImage = null;
		Movie movie = null;
		// Stage code for the report: -1 means the uncached path, 0/1 surround opening the cache,
		// 2/3 follow a download and 101 marks a cache hit; it then rises by one once the stream is
		// confirmed and again after decoding.
		int error = -1;
		String eStepName = "";
		String eError = "";
		InputStream is = null;

		int height = selfAdData.getHeight(banner.adSize);
		String extension = selfAdData.getFormat(banner.adSize);
		// The cache name is built from the key, format and height, for example "abc50_2_png_100".
		String fileName = bannerKey + "_" + extension + "_" + height;// 画像名&保存時の名前

		try {
			DebugLog.logDebugTagged("adTrace","URLConnection", "http://ap.example/php/newApp/adBannerImage/" + (bannerKey + "_" + (AppContext.isJapanese ? "j" : "e") + "." + extension));
			// A height of -1 skips the cache and reads straight from the network.
			if (height != -1) {
				error = 0;
				is = banner.appContext.cache.open(fileName);
				error = 1;
				if (is == null) {
					URLConnection connection = null;
					URL url = new URL("http://ap.example/php/newApp/adBannerImage/" + (bannerKey + "_" + (AppContext.isJapanese ? "j" : "e") + "." + extension));
					connection = url.openConnection();
					connection.setReadTimeout(2000);
					connection.setConnectTimeout(2000);
					if (extension.equals("gif")) {
						// For GIFs the content length is saved so that readMovie can later mark
						// that many bytes.
						banner.appContext.cache.putInt(fileName + "_size", connection.getContentLength());
					}
					banner.appContext.cache.put(fileName, connection.getInputStream());
					error = 2;
					is = banner.appContext.cache.open(fileName);
					error = 3;
				} else {
					DebugLog.logDebugTagged("adTrace","URLConnection 保存済み", fileName);
					error = 101;
				}
				if (is != null) {
					error++;
					if (extension.equals("gif")) {
						movie = banner.readMovie(is, banner.appContext.cache.getInt(fileName + "_size"));
						error++;
					} else {
						loadedImage = DrawableContainer.createFromStream(is, "");
						error++;
					}
					is.close();
					// Decoding gave nothing, so 1000 is added (1005 after a download, 1103 from
					// the cache) and the cached file's byte count becomes the error text.
					if (movie == null && loadedImage == null) {
						error += 1000;
						eStepName = "draw_Null";
						InputStream inSizes = banner.appContext.cache.open(fileName);
						if (inSizes != null) {
							int size = 0;
							byte[] buf = new byte[1024 * 5];
							int len = 0;
							while (true) {
								if ((len = inSizes.read(buf, 0, buf.length)) == -1) {
									break;
								}
								size += len;
							}
							eError = "inSize_" + size + "byte";
							inSizes.close();
						}
						// 0byteだけ消す
						if (eError != null && eError.equals("inSize_0byte"))
							banner.appContext.activity.deleteFile(fileName);
					} else {
						// 読み込まれた画像を保存
						if (movie != null)
							banner.adState.movieCache.put(bannerKey, movie);
						else
							banner.adState.drawableCache.put(bannerKey, loadedImage.mutate());
						banner.showAd(loadedImage, movie, selfAdData.key);
					}
				} else {
					// There is no stream after a download: 3 + 10000 gives 10003.
					error += 10000;
					eStepName = "in_Null";
				}
			} else {
				// Nothing is cached on this path, and a failed decode just leaves both results
				// null.
				URL url = new URL("http://ap.example/php/newApp/adBannerImage/" + (bannerKey + "_" + (AppContext.isJapanese ? "j" : "e") + "." + extension));
				URLConnection connection = url.openConnection();
				connection.setReadTimeout(2000);
				connection.setConnectTimeout(2000);
				InputStream inputStream = is = connection.getInputStream();
				if (extension.equals("gif"))
					movie = banner.readMovie(inputStream, connection.getContentLength());
				else
					loadedImage = DrawableContainer.createFromStream(inputStream, "");
				inputStream.close();
				if (movie != null || loadedImage != null) {
					if (movie != null)
						banner.adState.movieCache.put(bannerKey, movie);
					else
						banner.adState.drawableCache.put(bannerKey, loadedImage.mutate());
					banner.showAd(loadedImage, movie, selfAdData.key);
				}
			}
		} catch (Exception e) {
			// An exception keeps the stage code already reached, so a failure while downloading
			// reports 1.
			e.printStackTrace();
			eStepName = e.getClass().getName();
			eError = e.getLocalizedMessage();
		} finally {
			// the cached or network stream, also when reading it failed
			if (is != null) try { is.close(); } catch (IOException e) {}
		}
		DebugLog.logDebugTagged("adTrace","ロードできた？ gif:", movie != null, "  png:", loadedImage != null);
		if (movie == null && loadedImage == null) {
			DebugLog.logDebugTagged("adTrace","loadHouseBanner doInBackground NG", bannerKey, error, eStepName, eError);
			// Flags the banner so that its next update() loads the network ad for currentAdType
			// instead.
			banner.needsReload = true;
			// Only the cached path sets a code of 0 or more, so uncached failures are not
			// reported.
			if (error >= 0) {
				//失敗通知
				banner.appContext.activity.runOnUiThread(new ErrorReportTask(this, bannerKey, eStepName, eError, error));
			}
		}
		return null;
	}

	/**
	 * Runs on the AsyncTask worker thread; showAd then posts the display work to the UI thread.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return loadImage(params);
	}
}
