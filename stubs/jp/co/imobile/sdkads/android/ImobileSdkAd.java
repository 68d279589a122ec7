// Stand-in for i-mobile (not the real SDK): spots that are started show (inline into the given layout, full screen opening and closing at once) and call their listener on the main looper; others fail.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;

public final class ImobileSdkAd {
	private static final HashSet<String> fullScreenSpots = new HashSet<String>();
	private static final HashSet<String> startedSpots = new HashSet<String>();
	private static final HashMap<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();
	private static boolean allStopped;

	private ImobileSdkAd() {
	}

	/**
	 * Publisher and media ids are ignored here, unlike the real SDK.
	 */
	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
		fullScreenSpots.remove(spotId);
	}

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
		fullScreenSpots.add(spotId);
	}

	public static void start(String spotId) {
		startedSpots.add(spotId);
	}

	public static void stop(String spotId) {
		startedSpots.remove(spotId);
	}

	public static void startAll() {
		allStopped = false;
	}

	public static void stopAll() {
		allStopped = true;
	}

	public static void activityDestory() {
		startedSpots.clear();
		listeners.clear();
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		listeners.put(spotId, listener);
	}

	public static void showAd(Activity activity, String spotId) {
		show(spotId);
	}

	public static void showAd(Activity activity, String spotId, ViewGroup layout) {
		show(spotId);
	}

	private static void show(final String spotId) {
		final boolean ready = !allStopped && startedSpots.contains(spotId);
		final boolean fullScreen = fullScreenSpots.contains(spotId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ImobileSdkAdListener l = listeners.get(spotId);
				if (l == null)
					return;
				if (!ready) {
					l.onFailed(FailNotificationReason.AD_NOT_READY);
					return;
				}
				// Ready, shown and, for full-screen spots, closed fire at once; the real SDK loads
				// ads over the network and closes on the user's action.
				l.onAdReadyCompleted();
				l.onAdShowCompleted();
				if (fullScreen)
					l.onAdCloseCompleted();
			}
		});
	}
}
