// Stand-in for Adfurikun (not the real SDK): an app wall that, once initialised, closes as soon as it is shown.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;

public final class AdfurikunWallAd {
	public static final int ERROR_NOT_INITIALIZED = 1;

	private static String appId;

	private AdfurikunWallAd() {
	}

	public static void initializeWallAdSetting(Activity activity, String id) {
		appId = id;
	}

	public static void showWallAd(Activity activity, OnAdfurikunWallAdFinishListener listener) {
		if (listener == null)
			return;
		if (appId == null || appId.length() == 0)
			listener.onAdfurikunWallAdError(ERROR_NOT_INITIALIZED);
		else
			listener.onAdfurikunWallAdClose();
	}

	public static void adfurikunWallAdFinalizeAll() {
		appId = null;
	}
}
