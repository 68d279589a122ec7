// Stand-in for Adfurikun (not the real SDK): a banner view that rotates through ads (counting them, drawing nothing) every 30 s while rotating and resumed.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {
	private static final long ROTATE_MS = 30000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable rotate = new Runnable() {
		@Override
		public void run() {
			nextAd();
			schedule();
		}
	};
	private String appKey = "";
	private int transitionType;
	private boolean rotating, resumed, destroyed;
	private int adsShown;

	public AdfurikunLayout(Context context) {
		super(context);
	}

	public void setAdfurikunAppKey(String key) {
		appKey = key;
	}

	public void setTransitionType(int type) {
		transitionType = type;
	}

	/**
	 * Only counts; nothing is fetched or drawn, unlike the real banner, which loads and displays
	 * ads.
	 */
	public void nextAd() {
		if (!destroyed && appKey != null && appKey.length() > 0)
			adsShown++;
	}

	public void startRotateAd() {
		rotating = true;
		schedule();
	}

	public void stopRotateAd() {
		rotating = false;
		handler.removeCallbacks(rotate);
	}

	public void onResume() {
		resumed = true;
		schedule();
	}

	public void onPause() {
		resumed = false;
		handler.removeCallbacks(rotate);
	}

	public void destroy() {
		destroyed = true;
		handler.removeCallbacks(rotate);
	}

	private void schedule() {
		handler.removeCallbacks(rotate);
		if (rotating && resumed && !destroyed)
			handler.postDelayed(rotate, ROTATE_MS);
	}
}
