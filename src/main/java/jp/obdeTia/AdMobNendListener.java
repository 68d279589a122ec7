/*
 * Listens to both AdMob and nend banners for one BannerAdView. Loads are only logged with the
 * label. Each failure from either SDK increases retryCount and restarts the banner. AdMob's open
 * and close set and clear layoutReady.
 */
package jp.obdeTia;

import com.google.android.gms.ads.AdListener;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

class AdMobNendListener extends AdListener implements NendAdListener {
    String label;
    BannerAdView owner;

    AdMobNendListener(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    /**
     * Returns this, so the label can be set in the same expression as the constructor. The label
     * appears only in log lines.
     */
    AdMobNendListener withLabel(String text) {
        label = text;
        return this;
    }

    void logReceive() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"onReceive  " + label});
    }

    @Override
    public void a(NendAdView nendAdView) {
        logReceive();
    }

    void logFailure(String errorDetail) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"fail Ad " + errorDetail + " " + label});
        // retryCount rises before restart(), so the owner sees the new count when it restarts.
        owner.retryCount++;
        owner.restart();
    }

    @Override
    public void b(NendAdView nendAdView) {
        logFailure("");
    }

    @Override
    public void c(NendAdView nendAdView) {
    }

    @Override
    public void d(NendAdView nendAdView) {

    }

    @Override
    public void onAdClosed() {
        owner.layoutReady = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        logFailure("ErrorCode " + errorCode);
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {
        logReceive();
    }

    @Override
    public void onAdOpened() {
        owner.layoutReady = true;
    }

}
