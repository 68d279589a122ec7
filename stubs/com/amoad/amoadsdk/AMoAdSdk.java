// Stand-in for AMoAd (not the real SDK): sendUUID keeps a per-install UUID in the app's preferences instead of sending it.
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AMoAdSdk {
	private AMoAdSdk() {
	}

	public static void sendUUID(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("amoad_sdk", Activity.MODE_PRIVATE);
		if (!prefs.contains("uuid"))
			prefs.edit().putString("uuid", UUID.randomUUID().toString()).apply();
	}

	// The wall is a screen of the real SDK; the stand-in shows nothing.
	public static void showAppliPromotionWall(Activity activity) {
	}
}
