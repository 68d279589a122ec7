package jp.obdeTia;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import selvevik.app.KonohoshiwokesuSP.AppActivity;

// Test support: the game started as the host starts it, and touches given in game units.
final class StartedGame {
	static AppContext start() {
		try {
			AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
			Field core = AppActivity.class.getDeclaredField("core");
			core.setAccessible(true);
			return (AppContext) core.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void touch(AppContext core, int action, float x, float y) {
		float left = core.screen.offsetX, top = core.screen.offsetY, s = core.screen.scale;
		core.handleTouch(MotionEvent.obtain(0, 0, action, left + x * s, top + y * s, 0), left, top);
	}

	// a player's tap on button i of the top dialog once it has settled
	static void press(AppContext core, int i) {
		AppEntry e = core.mainController.entities.top;
		frames(core, 100);
		pressButton(core, e, i);
	}

	// down and up at the middle of button i of the dialog, a frame after each
	static void pressButton(AppContext core, AppEntry e, int i) {
		int[] r = core.mainController.buttonRects[e.weights[i]];
		float x = e.scores[i] + r[2] / 4f, y = e.sizes[i] + r[3] / 4f;
		touch(core, MotionEvent.ACTION_DOWN, x, y);
		core.runFrame();
		touch(core, MotionEvent.ACTION_UP, x, y);
		core.runFrame();
	}

	// queues work on the GL thread and waits until it (and all queued before it) has run
	static void onGlThread(AppContext core, Runnable work) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		core.glView.queueEvent(() -> {
			if (work != null) work.run();
			done.countDown();
		});
		if (!done.await(5, TimeUnit.SECONDS)) throw new AssertionError("GL thread stuck");
	}

	// No surface is made under Robolectric: its creation runs on the GL thread as a surface starts it.
	static void surfaceCreated(AppContext core) throws InterruptedException {
		onGlThread(core, () -> core.loop.onSurfaceCreated(null, null));
	}

	static void frames(AppContext core, int n) {
		for (int i = 0; i < n; i++) core.runFrame();
	}
}
