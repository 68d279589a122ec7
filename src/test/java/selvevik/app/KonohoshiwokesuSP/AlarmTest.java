/*
 * Tests AlarmUtility's scheduling and AlarmReceiver's notification through Robolectric's alarm and
 * notification shadows. Before each test the activity is created so the game's core exists, and a
 * new AlarmUtility is made on the application. An alarm set for next year is scheduled at its
 * exact time; firing it with push on posts notification 111, logs the show event and has a content
 * intent that starts AppActivity. Push off, a bare broadcast, a past date and rescheduling after
 * boot are each checked.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.Calendar;

import jp.obdeTia.AppContext;
import jp.obdeTia.Assets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

// Alarm notifications through AlarmReceiver and the game's AlarmUtility.
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	Application ctx = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
	NotificationManager notes = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Taken from today's date so that year + 1 is always in the future and year - 1 always in the
	 * past.
	 */
	int year = Calendar.getInstance().get(Calendar.YEAR);
	AlarmUtility alarm;
	AppContext core;

	@Before
	public void startGame() {
		// Only create runs; the tests never go on to start or resume the activity.
		core = Robolectric.buildActivity(AppActivity.class).create().get().core;
		alarm = new AlarmUtility(ctx);
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmNotifiesAndTapOpensGame() throws Exception {
		alarm.setPushEnabled(true);
		// The month argument is 1-based: 3 here is Calendar.MARCH, whose value is 2, as the
		// expected time below shows.
		alarm.setAlarm(year + 1, 3, 4, 9);
		assertEquals(year + 1, alarm.getAlarmYear());
		assertEquals(3, alarm.getAlarmMonth());
		assertEquals(9, alarm.getAlarmHour());
		ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.clear();
		at.set(year + 1, Calendar.MARCH, 4, 9, 0, 0);
		// Compared in whole seconds, so milliseconds left over in the scheduled time don't matter.
		assertEquals(at.getTimeInMillis() / 1000, next.triggerAtTime / 1000);

		// fireAlarm delivers the alarm's broadcast; idling the looper lets the receiver run.
		alarms.fireAlarm(next);
		idle();
		// the start saved the boot info: the show event carries the settings' tracking id
		assertEquals(Assets.currentMonth(), alarm.getBootMonth());
		assertTrue(core.config.trackingId.length() > 0);
		assertTrue(ShadowLog.getLogsForTag("analytics").stream()
				.anyMatch(l -> l.msg.equals("log " + core.config.trackingId + " " + AlarmUtility.PREFIX + " show hour9")));
		// 111 is the id the receiver posts its notification under.
		Notification n = shadowOf(notes).getNotification(111);
		assertNotNull(n);
		String text = shadowOf(n).getContentText().toString();
		assertTrue(Arrays.asList(Messages.notification1, Messages.notification2, Messages.notification3,
				Messages.notification4, Messages.notification5, Messages.notification6).contains(text));
		assertEquals(ctx.getString(selvevik.app.starVanisher.R.string.app_name), shadowOf(n).getContentTitle().toString());

		// Sending the content intent is the tap; the started activity is then read from the
		// application shadow.
		n.contentIntent.send();
		idle();
		Intent started = shadowOf(ctx).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void pushOffShowsNothing() throws Exception {
		// Push was never enabled in this test, so the fired alarm posts nothing.
		alarm.setAlarm(year + 1, 3, 4, 9);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		assertEquals(0, shadowOf(notes).size());
	}

	@Test
	public void noTextNoNotification() {
		alarm.setPushEnabled(true);
		// A bare broadcast straight to the receiver, with no alarm set first; even with push on,
		// no notification is posted.
		ctx.sendBroadcast(new Intent(AlarmUtility.PREFIX + "INTENT").setClass(ctx, AlarmReceiver.class));
		idle();
		assertEquals(0, shadowOf(notes).size());
	}

	@Test
	public void pastAlarmIsStoredNotScheduled() {
		// A past date is still stored and read back, but nothing is handed to the AlarmManager.
		alarm.setAlarm(year - 1, 3, 4, 9);
		assertEquals(year - 1, alarm.getAlarmYear());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void bootSchedulesStoredAlarmAgain() {
		alarm.setAlarm(year + 1, 3, 4, 9);
		((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.peekNextScheduledAlarm().operation);
		assertNull(alarms.peekNextScheduledAlarm());
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNotNull(alarms.peekNextScheduledAlarm());
	}
}
