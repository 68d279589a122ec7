/*
 * Runs on the Timer thread and only posts an AdUiUpdateTask to the activity's UI thread, because
 * the banner's views may be changed only there.
 */
package jp.obdeTia;

import java.util.TimerTask;

class AdUiTimerTask extends TimerTask {
    final BannerAdView owner;

    AdUiTimerTask(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void run() {
        owner.appContext.activity.runOnUiThread(new AdUiUpdateTask(this));
    }
}
