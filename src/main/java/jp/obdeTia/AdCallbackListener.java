/*
 * One object receives callbacks from several ad SDKs: Tapjoy connect and placement events, AdMob
 * full-screen ad events, Adfurikun interstitial close events, and DirectTap events, which it
 * ignores. For Tapjoy, a successful connect creates the "wall" placement and requests content,
 * failed requests are requested again, and closing the content refreshes the balance and loads the
 * next content. state.tapjoyFailed halts every Tapjoy retry. The Adfurikun custom close ends the
 * game and finishes the activity.
 */
package jp.obdeTia;

import android.app.Activity;

import com.directtap.DirectTapListener;
import com.google.android.gms.ads.AdListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

class AdCallbackListener  extends AdListener implements DirectTapListener, TJConnectListener, TJPlacementListener, OnAdfurikunIntersAdFinishListener {
    /**
     * Counts Tapjoy connect failures over this listener's lifetime and is never reset, which
     * limits reconnects.
     */
    int connectFailures = 0;
    AppContext owner;
    AdController state;

    AdCallbackListener(AppContext appContext) {
        owner = appContext;
        // adController must be set at this point. state is captured once, while
        // onAdClosed reads adController afresh each time.
        state = owner.adController;
    }

    @Override
    public void onDismiss(Activity arg0, int arg1) {
    }

    @Override
    public void onShow(Activity arg0) {
    }

    @Override
    public void onStartWaiting(Activity arg0) {
    }

    @Override
    public boolean onShowNotPossible(Activity arg0, int arg1) {
        return true;
    }

    @Override
    public void onConnectFailure() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"TAPJOY onConnectFailure"});
        connectFailures++;
        // The count rises before the check, so failures 1 to 9 each reconnect and the tenth stops.
        // That makes at most 9 reconnects in total.
        if (!state.tapjoyFailed && connectFailures < 10) {
            // Passing this as the listener brings the next success or failure back to these
            // methods.
            Tapjoy.connect(owner.activity, owner.config.tapjoyKey, null, this);
        }
    }

    @Override
    public void onConnectSuccess() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"TAPJOY onConnectSuccess"});
        if (!state.tapjoyFailed) {
            // The placement is kept on state so other code can show it once content is ready.
            state.tapjoyPlacement = new TJPlacement(owner.activity, "wall", this);
            state.tapjoyPlacement.requestContent();
        }
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"TAPJOY 閉じた"});
        state.requestTapjoyBalance();
        // Requests new content at once, so the placement is ready before it is next shown.
        placement.requestContent();
    }

    @Override
    public void onContentReady(TJPlacement arg0) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"TAPJOY onContentReady"});
    }

    @Override
    public void onContentShow(TJPlacement arg0) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"TAPJOY 開いた"});
    }

    @Override
    public void onPurchaseRequest(TJPlacement arg0, TJActionRequest arg1, String arg2) {
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError err) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"TAPJOY onRequestFailure", Integer.valueOf(err.code), err.message});
        // An error code of 0 is not retried. Every other code requests again at once, with no
        // count.
        if (!state.tapjoyFailed && err.code != 0) {
            placement.requestContent();
        }
    }

    @Override
    public void onRequestSuccess(TJPlacement arg0) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"TAPJOY onRequestSuccess"});
    }

    @Override
    public void onRewardRequest(TJPlacement arg0, TJActionRequest arg1, String arg2, int arg3) {
    }

    @Override
    public void onAdfurikunIntersAdClose(int arg0) {
    }

    @Override
    public void onAdfurikunIntersAdCustomClose(int arg0) {
        // The custom close ends the app: the game screen is told first, then the activity finishes.
        owner.game.onFinish();
        owner.activity.finish();
    }

    @Override
    public void onAdfurikunIntersAdError(int arg0, int arg1) {
    }

    @Override
    public void onAdfurikunIntersAdMaxEnd(int arg0) {
    }

    @Override
    public void onAdfurikunIntersAdSkip(int arg0) {
    }

    @Override
    public void onAdClosed() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"admob 全画面閉じる > setAdUseNonServerLoading()"});
        // Reads owner.adController afresh, unlike the state field captured in the constructor.
        owner.adController.resumeAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"admob onAdFailedToLoad " + errorCode});
    }

    @Override
    public void onAdLeftApplication() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"admob onAdLeftApplication"});
    }

    @Override
    public void onAdLoaded() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"admob onAdLoaded"});
    }

    @Override
    public void onAdOpened() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"admob onAdOpened"});
    }
}
