/*
 * Tests how the start obtains the player id shared with the maker's other apps. When no such app
 * is installed, the start makes a random UUID, keeps it in the "<package>.id" preferences, and
 * derives app.uuid by writing out each hex digit's value. The same digits go into a checked "UUID"
 * file and become screen.user. When another app is installed, an ordered broadcast asks it, and
 * the id from its answer is adopted. DataBroadcastReceiver answers with id, BootM and PackageName,
 * and BootReceiver records answers so that isBoot can compare boot months.
 */
package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The player id shared between the maker's apps (DataBroadcastReceiver, BootReceiver), through
// the start as the host runs it.
@RunWith(RobolectricTestRunner.class)
public class PlayerIdTest {
	AppContext start() {
		AppContext app = StartedGame.start();
		// Runs the broadcasts and callbacks the start posted, so the id is settled before any
		// assert.
		shadowOf(Looper.getMainLooper()).idle();
		return app;
	}

	/**
	 * Reads checked numbers until readCheckedNumber returns null, joining their decimal values.
	 */
	String readUuidFile(AppContext app) {
		String s = "";
		FlaggedDataInput in = app.mainController.openReader("UUID");
		for (Number n; (n = app.mainController.readCheckedNumber(in)) != null; ) {
			s += n.intValue();
		}
		app.mainController.closeReader(in);
		return s;
	}

	String storedId(AppContext app) {
		return app.activity.getSharedPreferences(app.activity.getPackageName() + ".id", 0).getString("id", null);
	}

	@Test
	public void theStartAloneMakesNewIdAndKeepsIt() {
		AppContext app = start();
		// no other maker app: nothing is asked
		assertTrue(shadowOf(app.activity.getApplication()).getBroadcastIntents().isEmpty());
		String id = storedId(app);
		// Throws unless the stored id has UUID form.
		UUID.fromString(id);
		String expect = "";
		// Each digit becomes its value after the dashes are dropped; letters count from 'A', so
		// for "1a-2b", a gives 42 and b gives 43, making "142243".
		for (char ch : id.replace("-", "").toCharArray()) {
			expect += ch < 'A' ? ch - '0' : ch - 'A' + 10;
		}
		assertEquals(expect, app.uuid);
		assertEquals(expect, readUuidFile(app));
		assertTrue(app.uuidReady);
		// onUuidReady reached: the id became the user of the screen
		assertEquals(expect, app.screen.user);

		// A second start finds the stored id and reuses it.
		AppContext again = start();
		assertEquals(app.uuid, again.uuid);
		assertEquals(app.uuid, again.screen.user);
	}

	void installOtherMakerApp() {
		// Registers another package with the shadow package manager, so the start finds another
		// maker app and sends its ordered broadcast.
		PackageInfo other = new PackageInfo();
		other.packageName = "selvevik.app.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		Activity a = Robolectric.buildActivity(Activity.class).get();
		shadowOf(a.getPackageManager()).installPackage(other);
	}

	@Test
	public void takesIdOfOtherMakerAppAndAnswersWithItsIdAndBootMonth() {
		installOtherMakerApp();
		// Robolectric runs every package in this one app, so the other app's DataBroadcastReceiver
		// answers the ordered broadcast from this app's ".id" preferences: its id is put there.
		Activity a = Robolectric.buildActivity(Activity.class).get();
		a.getSharedPreferences(a.getPackageName() + ".id", 0).edit().putString("id", "1a-2b").commit();

		AppContext app = start();
		assertEquals("142243", app.uuid);
		assertEquals("142243", readUuidFile(app));
		assertEquals("142243", app.screen.user);
		assertEquals("1a-2b", storedId(app));

		// asked as another maker app asks: this app's id, boot month and package
		final Bundle[] answer = new Bundle[1];
		// The explicit component sends the request straight to this app's own
		// DataBroadcastReceiver.
		Intent ask = new Intent().setComponent(new ComponentName(app.activity.getPackageName(), "jp.obdeTia.DataBroadcastReceiver"));
		app.activity.sendOrderedBroadcast(ask, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// These are the result extras the receiver set on the ordered broadcast.
				answer[0] = getResultExtras(false);
			}
		}, null, 0, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1a-2b", answer[0].getString("id"));
		assertEquals(Assets.getBootCode(), answer[0].getInt("BootM"));
		assertEquals(app.activity.getPackageName(), answer[0].getString("PackageName"));
	}

	@Test
	public void otherAppWithoutIdGivesNewId() {
		installOtherMakerApp();

		AppContext app = start();
		// An answer without an id leaves the start making its own UUID, which is still stored and
		// converted.
		UUID.fromString(storedId(app));
		assertEquals(readUuidFile(app), app.uuid);
		assertEquals(app.uuid, app.screen.user);
	}

	@Test
	public void isBootFollowsAnswersMonth() {
		AppContext app = start();
		// Right after the start, isBoot holds for this app's own package but not for the other
		// one, which has not answered yet.
		assertTrue(DataBroadcastReceiver.isBoot(app.activity, app.packageName));
		assertFalse(DataBroadcastReceiver.isBoot(app.activity, "selvevik.app.other"));

		// The answer must carry the current boot code: one less gives false, and an equal code
		// gives true.
		answer(app, Assets.getBootCode() - 1);
		assertFalse(DataBroadcastReceiver.isBoot(app.activity, "selvevik.app.other"));
		answer(app, Assets.getBootCode());
		assertTrue(DataBroadcastReceiver.isBoot(app.activity, "selvevik.app.other"));
	}

	// the other app's answer to the ordered broadcast, collected by BootReceiver
	void answer(AppContext app, int bootMonth) {
		Bundle b = new Bundle();
		b.putString("id", "-1");
		b.putInt("BootM", bootMonth);
		b.putString("PackageName", "selvevik.app.other");
		// The bundle b is passed as the initial result extras, so BootReceiver reads it as the
		// other app's answer.
		app.activity.sendOrderedBroadcast(new Intent("test.answer"), null, new BootReceiver(), null, 0, null, b);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
