/*
 * Forwards a click on a banner to the game's onAdClicked, with the id of the banner that was
 * clicked.
 */
package jp.obdeTia;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final BannerAdView owner;

    AdClickListener(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void onClick(View v) {
        DebugLog.logDebugTagged("adTrace", new Object[]{"onClick onTouch onClick"});
        owner.appContext.game.onAdClicked(owner.bannerId);
    }
}
