package selvevik.app.common;

import android.util.DisplayMetrics;

import jp.obdeTia.AppContext;

/**
 * The screen: fits the game's config.width x config.height area into the window (scale is window
 * pixels per game unit, offsetX/offsetY the pixel offset of that area), sets the context's
 * screen-size statics, and holds the user shown on it. update runs once per loop frame.
 */
public class Controller {
	public AppContext appContext;
	public String user = "";
	// the text MainController.decodeSettings decodes from the settings, checked by initBuffers
	public String packageName = "";
	public float scale = 1;
	public float offsetX;
	public float offsetY;
	// set while the activity is paused; the loop then skips update
	public boolean paused = false;

	public void attach(AppContext ac) {
		appContext = ac;
		DisplayMetrics dm = ac.activity.getResources().getDisplayMetrics();
		resize(dm.widthPixels, dm.heightPixels);
	}

	/** Fits the game area into a window of w x h pixels, centred, keeping its aspect. */
	public void resize(int w, int h) {
		int gw = appContext.config.width, gh = appContext.config.height;
		scale = Math.min(w / (float) gw, h / (float) gh);
		offsetX = (w - gw * scale) / 2;
		offsetY = (h - gh * scale) / 2;
		AppContext.screenWidth = AppContext.viewWidth = gw;
		AppContext.screenHeight = AppContext.viewHeight = gh;
		AppContext.marginX = AppContext.offsetX = (int) (offsetX / scale);
		AppContext.marginY = AppContext.offsetY = (int) (offsetY / scale);
		AppContext.fullWidth = gw + 2 * AppContext.marginX;
		AppContext.fullHeight = gh + 2 * AppContext.marginY;
	}

	/** One frame of this screen; the game's screen overrides it. */
	public void update() {
	}
	/** The end ad's close is ending the app (the activity finishes next); the game's screen may act first. */
	public void onFinish() {
		jp.obdeTia.DebugLog.logDebugTagged("adTrace", "onFinish");
	}

	/** A tap on the click overlay of banner bannerId, recorded as an event. */
	public void onAdClicked(int bannerId) {
		AppContext.trackEvent(appContext.activity, appContext.config.trackingId, "ad", "click", bannerId);
	}
}
