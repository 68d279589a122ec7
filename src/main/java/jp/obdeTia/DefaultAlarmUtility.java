package jp.obdeTia;

import android.content.Context;

/**
 * All hooks do nothing and shouldNotify is false, so alarms handled here never show a
 * notification. saveBootInfo uses it only for preference access.
 */
class DefaultAlarmUtility  extends AbstractAlarmUtility {

    DefaultAlarmUtility(Context c, Class receiver, Class activity, String prefixKey2) {
        super(c, receiver, activity, prefixKey2);
    }

    @Override
    public void onAlarmFired() {
    }

    @Override
    public void onAlarmSaved(AlarmTime alarm) {
    }

    @Override
    public void onAlarmCleared(AlarmTime alarm) {
    }

    @Override
    public boolean shouldNotify(AlarmTime alarm) {
        return false;
    }
}
