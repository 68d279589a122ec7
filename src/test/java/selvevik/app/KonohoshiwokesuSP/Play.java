package selvevik.app.KonohoshiwokesuSP;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import jp.obdeTia.AppContext;
import jp.obdeTia.AppEntry;

import org.robolectric.Robolectric;

// Shared by the dialog tests: the game started as the host starts it, and a player's tap on a
// dialog button through MessageDialog (touches over loop frames).
final class Play {
	static AppContext start() {
		return Robolectric.buildActivity(AppActivity.class).create().start().resume().get().core;
	}

	/** The dialog on top of the stack, or null. */
	static AppEntry top(AppContext core) {
		return core.mainController.entities.first == null ? null : core.mainController.entities.first.prev;
	}

	/** Lets the top dialog settle, then taps its button i down and up, as a player does. */
	static void press(AppContext core, int i) {
		AppEntry e = top(core);
		for (int f = 0; f < 100; f++) core.runFrame();
		float x = e.scores[i] + core.mainController.buttonRects[e.weights[i]][2] / 4f;
		float y = e.sizes[i] + core.mainController.buttonRects[e.weights[i]][3] / 4f - 10;
		touch(core, MotionEvent.ACTION_DOWN, x, y);
		touch(core, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(AppContext core, int action, float x, float y) {
		float left = core.screen.offsetX, top = core.screen.offsetY, s = core.screen.scale;
		core.handleTouch(MotionEvent.obtain(0, 0, action, left + x * s, top + y * s, 0), left, top);
		core.runFrame();
	}

	/** Lets the device open url (a browser that handles it). */
	static void allowUrl(AppContext core, String url) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "browser";
		info.activityInfo.name = "Browser";
		shadowOf(core.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
	}

	/** The url of the next activity the game started, or null. */
	static String opened(AppContext core) {
		Intent i = shadowOf(core.activity).getNextStartedActivity();
		return i == null ? null : i.getDataString();
	}

	static void offline(AppContext core) {
		ConnectivityManager cm = (ConnectivityManager) core.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
