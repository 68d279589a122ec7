/*
 * Subclass whose hooks do nothing and whose shouldNotify is always false, so it never posts a
 * notification. saveBootInfo uses it only to write to the shared preference store.
 */
package jp.obdeTia;

import android.content.Context;

class DefaultAlarmUtility  extends AbstractAlarmUtility {

    DefaultAlarmUtility(Context c, Class activity, Class receiver, String prefixKey2) {
        super(c, activity, receiver, prefixKey2);
    }

    @Override
    public void onNotificationOpened() {
    }

    @Override
    public void onNotificationShown(AlarmTime alarm) {
    }

    @Override
    public void onAlarmSet(AlarmTime alarm) {
    }

    /**
     * Returning false means onReceive never calls showNotification or onNotificationShown for this
     * subclass.
     */
    @Override
    public boolean shouldNotify(AlarmTime alarm) {
        return false;
    }
}
