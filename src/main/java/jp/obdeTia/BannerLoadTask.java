/*
 * Builds an AdIcon for the ad-list entry with the given key, from either a still drawable or an
 * animated movie, and places it in the banner. It then schedules the icon's removal. If the key is
 * no longer in the list, it only asks the owner to reload. The removal timer fires after 10 s, or
 * 3 s in debug mode, and flags the icon for deletion if it is still the current one.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import java.util.Timer;

class BannerLoadTask implements Runnable {
    final BannerAdView owner;
    private final Drawable drawable;
    private final String key;
    private final Movie movie;

    BannerLoadTask(BannerAdView ownerRef, String imageKey, Drawable drawableObj, Movie movieObj) {
        owner = ownerRef;
        key = imageKey;
        drawable = drawableObj;
        movie = movieObj;
    }

    @Override
    public void run() {
        ListItem item = ListItem.findByKey(owner.appContext.adList, key);
        if (item == null) {
            // The entry has left the list since loading began, so nothing is shown and the owner
            // loads again.
            owner.needsReload = true;
            return;
        }
        if (drawable != null) {
            // When the owner is already loaded, the bitmap goes to the GL renderer through
            // BitmapCopyTask on the GL thread, and the AdIcon is built without a drawable.
            // Otherwise the AdIcon draws the drawable itself.
            if (owner.loaded) {
                owner.appContext.glView.queueEvent(new BitmapCopyTask(this, drawable));
            }
            owner.adView = owner.selfAd = new AdIcon(owner.appContext.activity, owner.loaded ? null : drawable, owner.appContext.imagePath + item.subtitle);
        } else {
            owner.adView = owner.selfAd = new AdIcon(owner.appContext.activity, movie, owner.appContext.imagePath + item.subtitle);
            // Only the movie branch sets an explicit size here.
            owner.selfAd.setSize((int) (owner.getAdWidth() * owner.appContext.screen.scale), (int) (owner.adSize * owner.appContext.screen.scale));
        }
        owner.selfAd.key = key;
        owner.selfAd.kind = "banner" + owner.adSize;
        owner.selfAd.appContext = owner.appContext;
        owner.selfAd.setMinimumWidth((int) (owner.getAdWidth() * owner.appContext.screen.scale));
        owner.selfAd.setMinimumHeight((int) (owner.adSize * owner.appContext.screen.scale));
        // An icon built before the owner is initialized starts inactive.
        if (!owner.initialized) {
            owner.selfAd.setActive(owner.initialized);
        }
        owner.initLayout(owner.selfAd, new LinearLayout.LayoutParams((int) (owner.getAdWidth() * owner.appContext.screen.scale), (int) (owner.adSize * owner.appContext.screen.scale)));
        // This reference lets the removal task check whether this icon is still owner.selfAd when
        // its timer fires.
        AdIcon shown = owner.selfAd;
        final Timer timer = new Timer();
        // The banner is shown for 10 s, or 3 s in debug mode, before removal is requested; the
        // timer's thread ends with that one task.
        timer.schedule(new BannerRemoveTask(this, shown) {
            @Override
            public void run() {
                super.run();
                // Cancelling after the one task has run ends the Timer's thread.
                timer.cancel();
            }
        }, (AdConfig.debugMode ? 3 : 10) * 1000);
    }
}
