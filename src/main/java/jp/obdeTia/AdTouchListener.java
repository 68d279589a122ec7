/*
 * Passes every touch on the banner to AppContext.handleTouch with the container's on-screen
 * position. The touch is then consumed.
 */
package jp.obdeTia;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
    final BannerAdView owner;

    AdTouchListener(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.adContainer != null) {
            owner.appContext.handleTouch(event, owner.adContainer.getX(), owner.adContainer.getY());
        }
        // Returning true consumes the touch even when the container is null and nothing was
        // forwarded.
        return true;
    }
}
