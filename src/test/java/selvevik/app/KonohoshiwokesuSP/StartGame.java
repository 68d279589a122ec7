/*
 * Runs the whole app once as a smoke run, not as an assertion test. Nothing is asserted, so it
 * fails only if a step throws, and every finding goes to standard output with a [start] prefix.
 * The test itself drives the surface callback, each loop frame and main-looper idling, so the
 * order of events follows this method rather than the platform. loadedStrings counts the filled
 * Messages strings by reflection.
 */
package selvevik.app.KonohoshiwokesuSP;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.obdeTia.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.MakerServerStandIn;

/**
 * The start command: `mvn test -Dtest=StartGame [-Dframes=N]` runs AppActivity in Robolectric,
 * with the maker's-server stand-in on loopback as the JVM's HTTP proxy, through create, start,
 * resume, the GL surface, N loop frames, pause, stop and destroy, prints what happened and saves
 * the window as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		// Integer.getInteger falls back to 90 when the property is absent or not a number.
		int frames = Integer.getInteger("frames", 90);
		MakerServerStandIn server = new MakerServerStandIn(new File("stubs/server"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port returned by start becomes the proxy port, so no fixed port is needed.
		System.setProperty("http.proxyPort", "" + server.start(0));
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
		// visible() attaches the window so its decor view can be drawn for the screenshot.
		AppActivity activity = controller.create().start().resume().visible().get();
		AppContext core = activity.core;
		System.out.println("[start] " + core.config.appName + ", screen in use: "
				+ core.game.getClass().getSimpleName() + " " + AppContext.screenWidth + "x" + AppContext.screenHeight
				+ " at scale " + core.screen.scale + ", appId " + core.info.appId + ", user " + core.screen.user);
		System.out.println("[start] strings loaded: " + loadedStrings() + ", e.g. ok=\"" + Messages.ok + "\" title=\"" + Messages.title + "\"");

		// No surface is made under Robolectric: its creation is queued on the GL thread as the
		// surface would start it.
		CountDownLatch surface = new CountDownLatch(1);
		// The latch lets the test wait up to 5 seconds for the queued callback. Its await result,
		// printed next, is false on a timeout.
		core.glView.queueEvent(() -> { core.loop.onSurfaceCreated(null, null); surface.countDown(); });
		System.out.println("[start] GL surface created: " + surface.await(5, TimeUnit.SECONDS) + ", textures: " + (core.assets.alertTexture != null)
				+ ", stored rank cards: " + java.util.Arrays.stream(core.rankCards.rankTiers).filter(t -> t >= 0).count() + " of " + core.rankCards.rankTiers.length);
		System.out.println("[start] wide layout " + core.wideLayout + ", tablet " + core.tabletLayout + ", image scale " + core.imageScale
				+ ", offline " + core.offline + ", LINE image send " + core.canSendImage);

		// Each frame runs the game loop once, then idles the main looper so handler posts such as
		// ad-load callbacks run. The sleep gives other threads time.
		for (int i = 0; i < frames; i++) {
			core.runFrame();
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		System.out.println("[start] self-served ads listed: " + core.adList.size() + ", player id: " + core.uuid);
		ViewGroup panel = core.adController.getAdView(0);
		// The banner is taken two levels down: the panel's first child, as a group, then that
		// group's first child. A missing or empty panel gives null.
		View banner = panel == null || panel.getChildCount() == 0 ? null : ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
		System.out.println("[start] banner 0 view: " + (banner == null ? "none" : banner.getClass().getSimpleName()) + ", shown: " + core.bannerVisible
				+ ", new-app icon image arrived: " + (core.newAppIcon.image != null));
		System.out.println("[start] loop frames run: " + frames + ", dialogs open: " + core.mainController.hasEntity()
				+ (core.mainController.hasEntity() ? ", on top: " + core.mainController.entities.top.getClass().getSimpleName() : ""));
		System.out.println("[start] package " + core.packageName + ", boot month saved: " + new AlarmUtility(activity).getBootMonth()
				+ ", Play services check: " + core.mainController.checkPlayServices());

		View window = activity.getWindow().getDecorView();
		// Before layout the decor view can report a size of 0, so the display metrics are used.
		// The view is then measured and laid out to exactly that size so that draw renders
		// something.
		int w = window.getWidth() > 0 ? window.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
		int h = window.getHeight() > 0 ? window.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
		if (window.getWidth() == 0) {
			window.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			window.layout(0, 0, w, h);
		}
		Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File file = new File("target/start-screen.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Android ignores the quality argument for PNG, which is lossless.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] screenshot " + w + "x" + h + ": " + file.getAbsolutePath());

		// Pause, stop and destroy run one at a time so the ad state can be printed after each.
		controller.pause();
		System.out.println("[start] paused, ads active: " + core.adController.isActive());
		controller.stop();
		System.out.println("[start] stopped, ads active: " + core.adController.isActive());
		controller.destroy();
		System.out.println("[start] destroyed, finishing: " + activity.isFinishing());
		// Stopping the server and clearing the proxy properties keeps later tests in the same JVM
		// from routing through it.
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	// the Messages fields loadStrings filled
	static int loadedStrings() throws IllegalAccessException {
		int n = 0;
		for (Field f : Messages.class.getDeclaredFields()) {
			// Only static String fields count. f.get(null) reads a static field, and a non-null
			// value counts as loaded.
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && f.get(null) != null) n++;
		}
		return n;
	}
}
