/*
 * Starts AppActivity through create, start and resume as the host does, and checks the core it
 * builds: the stage screen as game, the app id, Messages strings loaded from resources, frames
 * reaching an open dialog, the ad controller following the lifecycle, and a touch in screen pixels
 * reaching the dialog in game units on the next frame.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import jp.obdeTia.AppContext;
import selvevik.app.starVanisher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// AppActivity started as the host starts it loads the strings, runs loop frames and passes
// its lifecycle on to the ads.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void startLoadsStringsRunsFramesAndReachesAds() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
		AppActivity activity = controller.get();
		AppContext core = activity.core;
		assertTrue(core.game instanceof StageScreen);
		assertEquals("starVanisher", core.info.appId);
		assertEquals(activity.getString(R.string.vs_ok), Messages.ok);
		// demoTxt is the resource string with five spaces appended.
		assertEquals(activity.getString(R.string.demo_txt) + "     ", Messages.demoTxt);

		core.mainController.showDialog("title", "message");
		// Thirty frames are run, and the dialog's count rises by one for each.
		for (int i = 0; i < 30; i++) core.runFrame();
		// each frame reached the dialog layer
		assertEquals(30, core.mainController.entities.top.value.count);

		assertTrue(core.adController.isActive());
		// Pause and stop make the ads inactive; start alone makes them active again.
		controller.pause().stop();
		assertFalse(core.adController.isActive());
		controller.start();
		assertTrue(core.adController.isActive());
		controller.pause().stop().destroy();
	}

	@Test
	public void aTouchReachesTheOpenDialogOnTheNextFrameInGameUnits() {
		AppContext core = Robolectric.buildActivity(AppActivity.class).create().start().resume().get().core;
		core.mainController.showDialog("title", "message");
		for (int i = 0; i < 20; i++) core.runFrame();
		float left = core.screen.offsetX, top = core.screen.offsetY;
		// The game point (10, 12) is turned into pixels as offset plus unit times scale: with
		// scale 2 and offset 0, the event lands at (20, 24).
		core.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + 10 * core.screen.scale, top + 12 * core.screen.scale, 0), left, top);
		// The touch is only queued; dragPos stays 0 until the next frame applies it.
		assertEquals(0, core.messageDialog.dragPos.x, 0.01f);
		core.runFrame();
		assertEquals(10, core.messageDialog.dragPos.x, 0.01f);
		assertEquals(12, core.messageDialog.dragPos.y, 0.01f);
	}
}
