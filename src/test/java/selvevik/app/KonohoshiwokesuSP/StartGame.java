package selvevik.app.KonohoshiwokesuSP;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import jp.obdeTia.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command: `mvn test -Dtest=StartGame [-Dframes=N]` runs AppActivity in Robolectric
 * through create, start, resume, N loop frames, pause, stop and destroy, prints what happened and
 * saves the window as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		int frames = Integer.getInteger("frames", 90);
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
		AppActivity activity = controller.create().start().resume().visible().get();
		AppContext core = activity.core;
		System.out.println("[start] " + core.config.appName + ", screen in use: "
				+ core.gameScreen.getClass().getSimpleName() + " " + AppContext.screenWidth + "x" + AppContext.screenHeight
				+ " at scale " + core.screen.scale + ", appId " + core.info.appId + ", user " + core.screen.user);
		System.out.println("[start] strings loaded: " + loadedStrings() + ", e.g. ok=\"" + Messages.ok + "\" title=\"" + Messages.title + "\"");

		for (int i = 0; i < frames; i++) core.runFrame();
		System.out.println("[start] loop frames run: " + core.frameCount + ", dialogs open: " + core.mainController.hasEntity());

		View window = activity.getWindow().getDecorView();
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
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] screenshot " + w + "x" + h + ": " + file.getAbsolutePath());

		controller.pause();
		System.out.println("[start] paused, ads active: " + core.adController.isActive());
		controller.stop();
		System.out.println("[start] stopped, ads active: " + core.adController.isActive());
		controller.destroy();
		System.out.println("[start] destroyed, finishing: " + activity.isFinishing());
	}

	// the Messages fields loadStrings filled
	static int loadedStrings() throws IllegalAccessException {
		int n = 0;
		for (Field f : Messages.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && f.get(null) != null) n++;
		}
		return n;
	}
}
