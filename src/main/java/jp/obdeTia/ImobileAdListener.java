/*
 * Handles i-mobile callbacks for one BannerAdView. A failure logs the reason, increases retryCount
 * and restarts the banner, the same as an AdMob or nend failure. A completed show is only logged,
 * and the other callbacks are ignored.
 */
package jp.obdeTia;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

class ImobileAdListener extends ImobileSdkAdListener {
    final BannerAdView owner;

    ImobileAdListener(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void onFailed(FailNotificationReason reason) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"iMobile失敗", reason});
        owner.retryCount++;
        owner.restart();
    }

    @Override
    public void onAdReadyCompleted() {
    }

    @Override
    public void onAdShowCompleted() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"iMobile OK"});
    }

    @Override
    public void onAdCloseCompleted() {
    }

    @Override
    public void onAdCliclkCompleted() {
    }
}
