// Stand-in for Chartboost (not the real SDK): once started, caches interstitials by location on the main looper; showing one displays and dismisses it at once.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public final class Chartboost {
	private static final HashSet<String> cached = new HashSet<String>();
	private static ChartboostDelegate delegate = new ChartboostDelegate() {
	};
	private static Activity host;
	private static boolean started, impressionsUseActivities, requestInFirstSession, loadingViewForMoreApps,
			prefetchVideo;

	private Chartboost() {
	}

	/**
	 * Only checks that both strings are non-empty; unlike Chartboost, no session starts.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		started = appId != null && appId.length() > 0 && appSignature != null && appSignature.length() > 0;
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void setImpressionsUseActivities(boolean b) {
		impressionsUseActivities = b;
	}

	public static void setShouldRequestInterstitialsInFirstSession(boolean b) {
		requestInFirstSession = b;
	}

	public static void setShouldDisplayLoadingViewForMoreApps(boolean b) {
		loadingViewForMoreApps = b;
	}

	public static void setShouldPrefetchVideoContent(boolean b) {
		prefetchVideo = b;
	}

	public static void onCreate(Activity activity) {
		host = activity;
	}

	// No impression runs between calls, so start/resume/pause/stop have nothing to hold or release.
	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		host = null;
		cached.clear();
	}

	public static void cacheInterstitial(final String location) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started && host != null) {
					cached.add(location);
					delegate.didCacheInterstitial(location);
				} else
					delegate.didFailToLoadInterstitial(location);
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	/**
	 * Nothing appears here: display fires at once, and dismiss and close follow on the main
	 * looper. Chartboost keeps the ad up until the user closes it.
	 */
	public static void showInterstitial(final String location) {
		if (!cached.remove(location)) {
			delegate.didFailToLoadInterstitial(location);
			return;
		}
		delegate.didDisplayInterstitial(location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				delegate.didDismissInterstitial(location);
				delegate.didCloseInterstitial(location);
			}
		});
	}

	public static void showMoreApps(final String location) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				delegate.didDismissMoreApps(location);
			}
		});
	}
}
