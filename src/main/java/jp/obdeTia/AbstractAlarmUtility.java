/*
 * Schedules one wake-up alarm at a stored year, month, day and hour, and on each broadcast decides
 * whether to post a notification before scheduling again. The alarm time lives in
 * SharedPreferences named by prefix. The tracking ID, the push switch and the boot date live in a
 * separate "BaseAlarmUtility" store. setAlarm saves a time and calls scheduleAlarm, and the app's
 * receiver passes each broadcast to onReceive, which handles reboot, the alarm itself and a tap on
 * the notification. Subclasses supply the hooks: onAlarmSet and shouldNotify receive the AlarmTime
 * before it is saved, so a change to its fields decides the next alarm.
 */
package jp.obdeTia;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

public abstract class AbstractAlarmUtility {
    protected Context context;
    protected Class<?> receiverClass;
    protected Class<?> activityClass;
    /**
     * Names the preference store for this alarm and starts both broadcast actions, prefix +
     * "INTENT" and prefix + "NOTIFICATION", so alarms with different prefixes keep separate state
     * and actions.
     */
    protected String prefix;

    public abstract void onNotificationOpened();

    public abstract void onNotificationShown(AlarmTime alarm);

    public abstract void onAlarmSet(AlarmTime alarm);

    public abstract boolean shouldNotify(AlarmTime alarm);

    /**
     * Clears both static language flags first, so the device language at this moment alone sets
     * them: "ja" sets isJapanese, "ko" sets isKorean, and any other language leaves both false.
     */
    protected AbstractAlarmUtility(Context c, Class<?> activity, Class<?> receiver, String prefixKey2) {
        AppContext.isKorean = false;
        AppContext.isJapanese = false;
        if (c.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            AppContext.isJapanese = true;
        } else if (c.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            AppContext.isKorean = true;
        }
        context = c;
        receiverClass = receiver;
        activityClass = activity;
        prefix = prefixKey2;
    }

    private SharedPreferences openPrefs(String name) {
        int mode = Context.MODE_PRIVATE;
        // MODE_MULTI_PROCESS reloads values written by another process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mode = Context.MODE_MULTI_PROCESS;
        }
        return context.getApplicationContext().getSharedPreferences(name, mode);
    }

    private void saveAlarmYear(int val) {
        saveInt("alarmY", val);
    }

    private void saveAlarmMonth(int val) {
        saveInt("alarmM", val);
    }

    private void saveAlarmDay(int val) {
        saveInt("alarmD", val);
    }

    private void saveAlarmHour(int val) {
        saveInt("alarmH", val);
    }

    /**
     * Math.random() * max is already below max when max is positive, so the % leaves it unchanged:
     * max 6 gives 0 to 5. With max 0 the product is 0.0, 0.0 % 0 is NaN, and the cast gives 0.
     */
    public static int randomInt(int max) {
        return (int) (Math.random() * max % max);
    }

    public static void logDebug(String msg) {
        Log.d("mydebug", msg);
    }

    /**
     * Reads the tracking ID that saveBootInfo writes into the shared store, and gives "" until
     * that has run.
     */
    private String getTid() {
        return openPrefs("BaseAlarmUtility").getString("TID", "");
    }

    private SharedPreferences getPrefs() {
        return openPrefs(prefix);
    }

    /**
     * A -1 in any part replaces all four parts with the current date and hour, not only the
     * missing one. The month is kept 1-based, because scheduleAlarm subtracts 1 for Calendar.
     */
    public void setAlarm(int y, int m, int d, int h) {
        if (y == -1 || m == -1 || d == -1 || h == -1) {
            y = Assets.currentYear();
            m = Assets.currentMonth();
            d = Assets.currentDay();
            h = Assets.currentHour();
        }
        AlarmTime alarm = new AlarmTime(this, y, m, d, h);
        // The hook runs before the save, so a subclass can move the alarm by changing the public
        // fields. Whatever they hold afterwards is stored and scheduled.
        onAlarmSet(alarm);
        saveAlarmYear(alarm.year);
        saveAlarmMonth(alarm.month);
        saveAlarmDay(alarm.day);
        saveAlarmHour(alarm.hour);
        scheduleAlarm(0);
    }

    /**
     * boot is a delay in seconds. With 0 the stored time is used, and a -1 in any stored part
     * stops the call. With a positive value the stored date is still read but is replaced by now
     * plus boot seconds: boot 30 fires 30000 ms later.
     */
    private void scheduleAlarm(int boot) {
        if (boot == 0 && (getInt2("alarmY") == -1 || getInt2("alarmM") == -1 || getInt2("alarmD") == -1 || getInt2("alarmH") == -1)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1. Minutes and seconds become 0, but set()
        // leaves the milliseconds of getInstance() in place, so the alarm can fall up to 999 ms
        // after the hour.
        calendar.set(getInt2("alarmY"), getInt2("alarmM") - 1, getInt2("alarmD"), getInt2("alarmH"), 0, 0);
        long time = calendar.getTimeInMillis();
        if (boot > 0) {
            time = System.currentTimeMillis() + ((long) (boot * 1000));
        }
        logDebug("time  " + time + "  " + System.currentTimeMillis() + "  " + (time <= System.currentTimeMillis()));
        // A time at or before now is dropped without error. No alarm exists then until setAlarm,
        // or a hook during onReceive, stores a later time.
        if (time > System.currentTimeMillis()) {
            Intent intent = new Intent(context.getApplicationContext(), receiverClass);
            intent.setAction(prefix + "INTENT");
            // The same intent and request code are used each time, so the previous alarm is
            // replaced, not added to.
            PendingIntent pintent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pintent);
            // Each unit in the log is truncated from the one before: 5400000 ms left shows 5400
            // seconds, 90 minutes, 1 hour and 0 days.
            long after = time - System.currentTimeMillis();
            logDebug("  あと秒:" + ((after / 1000) / 1) + "  あと分;" + (((after / 1000) / 1) / 60) + "  あと時;" + (((after / 1000) / 1 / 60) / 60) + "  あと日;" + ((((after / 1000) / 1 / 60) / 60) / 24));

        }
    }

    /**
     * action must not be null, since equals is called on it. A reboot clears AlarmManager alarms,
     * which is why BOOT_COMPLETED schedules again from the stored time.
     */
    public void onReceive(Intent intent, String action) {
        logDebug("AlarmUtility onReceive :" + prefix);
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            logDebug("再起動した");
            scheduleAlarm(0);
        } else if (action.equals(prefix + "INTENT")) {
            logDebug("通知を出す");
            // Rebuilds the alarm from the stored parts. If any part is missing, all four take the
            // current date and hour.
            AlarmTime alarm = new AlarmTime(this, getInt2("alarmY"), getInt2("alarmM"), getInt2("alarmD"), getInt2("alarmH"));
            if (alarm.year == -1 || alarm.month == -1 || alarm.day == -1 || alarm.hour == -1) {
                alarm.year = Assets.currentYear();
                alarm.month = Assets.currentMonth();
                alarm.day = Assets.currentDay();
                alarm.hour = Assets.currentHour();
            }
            // The hooks get the same object that is saved below. If no hook moves it forward, the
            // saved time is the one that just fired, which is not in the future, and scheduleAlarm
            // sets nothing.
            if (shouldNotify(alarm)) {
                showNotification();
                // onNotificationShown runs whenever shouldNotify is true, even when
                // showNotification posted nothing because push is switched off.
                onNotificationShown(alarm);
            }
            saveAlarmYear(alarm.year);
            saveAlarmMonth(alarm.month);
            saveAlarmDay(alarm.day);
            saveAlarmHour(alarm.hour);
            scheduleAlarm(0);
        } else if (action.equals(prefix + "NOTIFICATION")) {
            logDebug("通知からアプリ起動");
            // hour stays 0 when the intent has no extras, and Bundle.getInt also gives 0 for a
            // missing key.
            int hour = 0;
            Bundle bu = intent.getExtras();
            if (bu != null) {
                hour = bu.getInt("hour");
            }
            AppContext.logEvent(context, getTid(), prefix, "boot", "hour" + hour);
            onNotificationOpened();
            // Starts activityClass from the stored context.
            Intent intent2 = new Intent(context.getApplicationContext(), activityClass);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }

    /**
     * Posts only when the push switch is on. The fixed notification id 111 makes a new
     * notification replace the previous one. A tap broadcasts prefix + "NOTIFICATION" with the
     * alarm hour, which onReceive turns into a "boot" event and an activity launch.
     */
    private void showNotification() {
        logDebug("makeNotification " + isPushEnabled());
        if (isPushEnabled()) {
            AppContext.logEvent(context, getTid(), prefix, "show", "hour" + getInt2("alarmH"));
            Intent intent = new Intent(context.getApplicationContext(), receiverClass);
            intent.setAction(prefix + "NOTIFICATION");
            intent.putExtra("hour", getInt2("alarmH"));
            PendingIntent pintent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
            int iconId = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());
            Bitmap btm = BitmapFactory.decodeResource(context.getResources(), iconId);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
            builder.setContentIntent(pintent);
            builder.setTicker(getMainText());
            builder.setSmallIcon(iconId);
            builder.setContentTitle(getMainText());
            builder.setContentText(getSubText());
            builder.setLargeIcon(btm);
            builder.setWhen(System.currentTimeMillis());
            // Auto-cancel removes the notification once it is tapped.
            builder.setAutoCancel(true);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(111, builder.getNotification());
        }
    }

    /**
     * Stores 1 or 0 in the shared store. isPushEnabled treats the missing value -1 as off, so no
     * notification is posted until setPushEnabled(true) has run.
     */
    public void setPushEnabled(boolean push) {
        SharedPreferences.Editor editor = openPrefs("BaseAlarmUtility").edit();
        editor.putInt("PUSH", push ? 1 : 0);
        editor.commit();
    }

    public boolean isPushEnabled() {
        return openPrefs("BaseAlarmUtility").getInt("PUSH", -1) == 1;
    }

    /**
     * commit() writes synchronously, so the value is on disk before the method returns. The get
     * methods below read from the same prefix store.
     */
    public void saveInt(String key, int val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, val);
        editor.commit();
    }

    /**
     * -1 stands for "not set" throughout this class, so a stored value of -1 cannot be told apart
     * from a missing one.
     */
    public int getInt2(String key) {
        return getPrefs().getInt(key, -1);
    }

    public void saveLong(String key, long val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public long getLong2(String key) {
        return getPrefs().getLong(key, -1);
    }

    public void saveString(String key, String val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, val);
        editor.commit();
    }

    public String getString2(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * showNotification reads both texts back for the ticker, the title and the body.
     */
    public void setNotificationText(String mainText, String subText) {
        saveString("mainText", mainText);
        saveString("subText", subText);
    }

    /**
     * Uses the prefix "BaseAlarmUtility", so getPrefs here opens the same store that getTid,
     * isPushEnabled and getBootMonth read. No activity or receiver is needed because only
     * preferences are written.
     */
    static void saveBootInfo(AppContext appContext) {
        AbstractAlarmUtility aUtil = new DefaultAlarmUtility(appContext.activity, null, null, "BaseAlarmUtility");
        aUtil.saveString("TID", appContext.config.trackingId);
        aUtil.saveInt("BOOT_Y", Assets.currentYear());
        aUtil.saveInt("BOOT_M", Assets.currentMonth());
        aUtil.saveInt("BOOT_D", Assets.currentDay());
    }

    /**
     * Gives -1 until saveBootInfo has run.
     */
    public int getBootMonth() {
        return openPrefs("BaseAlarmUtility").getInt("BOOT_M", -1);
    }

    /**
     * The four alarm getters give the stored 1-based parts, or -1 when a part was never saved.
     */
    public int getAlarmYear() {
        return getInt2("alarmY");
    }

    public int getAlarmMonth() {
        return getInt2("alarmM");
    }

    public int getAlarmDay() {
        return getInt2("alarmD");
    }

    public int getAlarmHour() {
        return getInt2("alarmH");
    }

    public String getMainText() {
        return getString2("mainText");
    }

    public String getSubText() {
        return getString2("subText");
    }
}
