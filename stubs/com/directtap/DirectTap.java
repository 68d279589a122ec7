// Stand-in for DirectTap (not the real SDK): Starter records the app id; FullScreen shows nothing.
package com.directtap;

import android.app.Activity;

public final class DirectTap {
	static String appId;
	static int orientation;
	static boolean testMode;

	private DirectTap() {
	}

	public static final class Starter {
		private final String id;
		private int fullScreenOrientation;
		private boolean test;

		public Starter(Activity activity, String appId) {
			id = appId;
		}

		public Starter setFullScreenOrientation(int o) {
			fullScreenOrientation = o;
			return this;
		}

		public Starter setTestMode(boolean b) {
			test = b;
			return this;
		}

		public void start() {
			appId = id;
			orientation = fullScreenOrientation;
			testMode = test;
		}
	}

	public static final class FullScreen {
		public FullScreen(Activity activity) {
		}

		// No real ad is shown, and no listener is handed to this stand-in to tell.
		public void show() {
		}
	}
}
