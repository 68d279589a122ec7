/*
 * Tests dialogs pushed onto MainController's entity stack with addEntity, advanced by loop frames
 * and answered through StartedGame.pressButton. A dialog needs about 15 frames to open before a
 * press counts. A press runs the matching callback, and six more frames fade the dialog out and
 * unlink it from entities. A dialog stacked over another zooms in and ignores taps until its scale
 * settles at 100. Item rows added with transformEntity are picked by touches at computed heights,
 * and a BGM row turns into a slider for sound channel 0.
 */
package jp.obdeTia;

import static jp.obdeTia.StartedGame.frames;
import static jp.obdeTia.StartedGame.touch;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Dialogs on MainController's stack, drawn and answered by MessageDialog over loop frames.
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	AppContext core;
	/**
	 * Each callback appends its token, so one string records every answer and its order within a
	 * test.
	 */
	String answered = "";

	@Before
	public void setUp() {
		core = StartedGame.start();
	}

	/**
	 * Button 0 runs onClick and button 1 runs onLoad, so the tokens show which button was taken.
	 */
	AppEntry twoButtons(final String name) {
		return new AppEntry(name, "message", "yes", "no", null) {
			@Override
			public void onClick() {
				answered += name + ":yes ";
			}

			@Override
			public void onLoad() {
				answered += name + ":no ";
			}
		};
	}

	void press(AppEntry entry, int i) {
		StartedGame.pressButton(core, entry, i);
	}

	@Test
	public void eachButtonRunsItsCallbackAndTheDialogGoes() {
		AppEntry first = core.mainController.addEntity(twoButtons("a"));
		// Fifteen frames let the opening animation finish, so the press is accepted.
		frames(core, 15);
		press(first, 0);
		assertEquals("a:yes ", answered);
		// Six frames after the press, the fade is over and the stack is empty.
		frames(core, 6);
		assertFalse(core.mainController.hasEntity());

		AppEntry second = core.mainController.addEntity(twoButtons("b"));
		frames(core, 15);
		press(second, 1);
		assertEquals("a:yes b:no ", answered);
		frames(core, 6);
		assertFalse(core.mainController.hasEntity());
	}

	@Test
	public void aClosedDialogFadesSixFramesThenIsRemoved() {
		AppEntry entry = core.mainController.addEntity(twoButtons("a"));
		frames(core, 15);
		press(entry, 0);
		// After the press of button 0, index reads 1; an unanswered dialog reads -1.
		assertEquals(1, entry.index);
		frames(core, 4);
		assertSame(entry, core.mainController.entities.first);
		// The expected value works out to 1 - (1.6667 - 0.6944) ≈ 0.0278, taken just before the
		// frame that removes the dialog.
		assertEquals(1f - (0.33333334f * 5 - 5 * 0.027777778f * 5), core.messageDialog.getFadeProgress(), 1e-4f);
		// The sixth frame after the press unlinks the dialog, so both first and top become null.
		core.runFrame();
		assertNull(core.mainController.entities.first);
		assertNull(core.mainController.entities.top);
	}

	@Test
	public void aDialogOpenedOverAnotherStacksOnTopAndZoomsIn() {
		AppEntry under = core.mainController.addEntity(twoButtons("a"));
		AppEntry over = core.mainController.addEntity(twoButtons("b"));
		// Opening a second dialog selects it and deselects the one under it; the new dialog is
		// linked as first.prev.
		assertFalse(under.selected);
		assertTrue(over.selected);
		assertSame(over, core.mainController.entities.first.prev);
		assertEquals(2, AppContext.countEntries(core.mainController.entities));

		// while the zoom runs a tap on the button presses nothing
		frames(core, 30);
		// After 30 frames the scale is still above 102, so the zoom has not finished and the press
		// leaves index at -1.
		assertTrue(core.messageDialog.getPanelScale() > 102);
		press(over, 0);
		assertEquals("", answered);
		assertEquals(-1, over.index);

		// once it has settled the tap answers the top dialog; the one under it stays
		frames(core, 60);
		// After 60 more frames the scale has settled at 100 and the press goes to the top dialog
		// only.
		assertEquals(100, core.messageDialog.getPanelScale(), 0);
		press(over, 0);
		assertEquals("b:yes ", answered);
		frames(core, 6);
		// When the top dialog fades out, the one under it becomes top again.
		assertSame(under, core.mainController.entities.top);
		assertEquals(1, AppContext.countEntries(core.mainController.entities));
	}

	@Test
	public void aCallbackThatOpensADialogReplacesItsOwnAtOnce() {
		final AppEntry[] opened = new AppEntry[1];
		AppEntry entry = core.mainController.addEntity(new AppEntry("ask", null, "ok", null, null) {
			@Override
			public void onClick() {
				opened[0] = core.mainController.showDialog("done", "saved");
			}
		});
		frames(core, 15);
		press(entry, 0);
		// The dialog opened inside onClick takes the pressed one's place with no fade: it is first
		// and top, the only entry, selected and still unanswered.
		assertSame(opened[0], core.mainController.entities.first);
		assertSame(opened[0], core.mainController.entities.top);
		assertEquals(1, AppContext.countEntries(core.mainController.entities));
		assertTrue(opened[0].selected);
		assertEquals(-1, opened[0].index);
	}

	@Test
	public void aTapOnAnItemRowUnderATitleSelectsThatRow() {
		AppEntry entry = core.mainController.addEntity(new AppEntry("pick", null, "ok", null, null) {});
		AppItem first = new AppItem("one") {};
		AppItem second = new AppItem("two") {};
		// The items are added after addEntity, so they become rows of the dialog just opened.
		core.mainController.transformEntity(first);
		core.mainController.transformEntity(second);
		frames(core, 15);
		// the title's row, then the items' rows: the second item's is the third, centred 28 above the panel's foot
		float x = AppContext.screenWidth / 2f, y = entry.sizes[0] - entry.weight - 28 + 5;
		touch(core, MotionEvent.ACTION_DOWN, x, y);
		// The touch is handled on the next frame, and only the row under it is marked done.
		core.runFrame();
		assertTrue(second.done);
		assertFalse(first.done);
	}

	@Test
	public void aBgmRowIsAVolumeSliderOnTheSoundPlayer() {
		AppEntry entry = core.mainController.addEntity(new AppEntry(null, null, "ok", null, null) {});
		AppItem bgm = new AppItem("BGM") {};
		// keepOpen lets the tap select the row without closing the dialog, so index stays -1 at
		// the end.
		bgm.keepOpen = true;
		core.mainController.transformEntity(bgm);
		frames(core, 15);
		// the only row: half the panel height (caps 18 + 18, one row of 20) above the buttons' top, less 10
		float x = AppContext.screenWidth / 2f, y = entry.sizes[0] - entry.weight - 28 - 10 + 10;
		touch(core, MotionEvent.ACTION_DOWN, x, y);
		core.runFrame();
		assertTrue(bgm.done);
		touch(core, MotionEvent.ACTION_MOVE, x - 30, y);
		core.runFrame();
		// Volume follows the horizontal offset from the touch-down point, one unit per unit from
		// 100: 30 left gives 70 and 20 left gives 80.
		assertEquals(70, core.sound.getVolume(0));
		touch(core, MotionEvent.ACTION_MOVE, x - 20, y);
		core.runFrame();
		assertEquals(80, core.sound.getVolume(0));
		// Only channel 0 changes; channel 1 stays at 100.
		assertEquals(100, core.sound.getVolume(1));
		assertEquals(-1, entry.index);
	}
}
