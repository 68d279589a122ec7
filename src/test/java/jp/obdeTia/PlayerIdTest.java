package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

// J10: the player id shared between the maker's apps (DataBroadcastReceiver, BootReceiver).
@RunWith(RobolectricTestRunner.class)
public class PlayerIdTest {
	int ready;

	// what the start gives initUserData: the activity, the settings, MainController, the package name
	AppContext start() {
		AppContext app = new AppContext() {
			@Override
			public void onUuidReady() {
				ready++;
			}
		};
		app.activity = Robolectric.buildActivity(Activity.class).setup().get();
		app.config = new AdConfig();
		app.config.digitShift = 3;
		app.config.xorKey = 5821;
		app.packageName = app.activity.getPackageName();
		app.mainController = new MainController(app);
		DataBroadcastReceiver.initUserData(app);
		shadowOf(Looper.getMainLooper()).idle();
		return app;
	}

	String readUuidFile(AppContext app) {
		String s = "";
		FlaggedDataInput in = app.mainController.openReader("UUID");
		for (Number n; (n = app.mainController.readCheckedNumber(in)) != null; ) {
			s += n.intValue();
		}
		app.mainController.closeReader(in);
		return s;
	}

	@Test
	public void theStartAloneMakesNewIdAndKeepsIt() {
		AppContext app = StartedGame.start();
		shadowOf(Looper.getMainLooper()).idle();
		String id = app.activity.getSharedPreferences(app.packageName + ".id", 0).getString("id", null);
		UUID.fromString(id);
		String expect = "";
		for (char ch : id.replace("-", "").toCharArray()) {
			expect += ch < 'A' ? ch - '0' : ch - 'A' + 10;
		}
		assertEquals(expect, app.uuid);
		assertEquals(expect, readUuidFile(app));
		assertTrue(app.uuidReady);
		// onUuidReady reached: the id became the user of the screen
		assertEquals(expect, app.screen.user);

		AppContext again = StartedGame.start();
		assertEquals(app.uuid, again.uuid);
		assertEquals(app.uuid, again.screen.user);
	}

	Activity installOtherMakerApp() {
		PackageInfo other = new PackageInfo();
		other.packageName = "selvevik.app.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		Activity a = Robolectric.buildActivity(Activity.class).get();
		shadowOf(a.getPackageManager()).installPackage(other);
		return a;
	}

	@Test
	public void takesIdOfOtherMakerApp() {
		Activity a = installOtherMakerApp();
		// Robolectric runs every package in this one app, so the other app's DataBroadcastReceiver
		// answers the ordered broadcast from this app's ".id" preferences: its id is put there.
		a.getSharedPreferences(a.getPackageName() + ".id", 0).edit().putString("id", "1a-2b").commit();

		AppContext app = start();
		assertEquals("142243", app.uuid);
		assertEquals("142243", readUuidFile(app));
		assertEquals("1a-2b", app.activity.getSharedPreferences(app.packageName + ".id", 0).getString("id", null));
		assertEquals(1, ready);
	}

	@Test
	public void otherAppNotAnsweringGivesNewId() {
		installOtherMakerApp();

		AppContext app = start();
		UUID.fromString(app.activity.getSharedPreferences(app.packageName + ".id", 0).getString("id", null));
		assertEquals(readUuidFile(app), app.uuid);
		assertEquals(1, ready);
	}

	@Test
	public void isBootFollowsAnswersMonth() {
		AppContext app = start();
		assertTrue(DataBroadcastReceiver.isBoot(app.activity, app.packageName));
		assertFalse(DataBroadcastReceiver.isBoot(app.activity, "selvevik.app.other"));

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
		app.activity.sendOrderedBroadcast(new Intent("test.answer"), null, new BootReceiver(), null, 0, null, b);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
