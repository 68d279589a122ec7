/*
 * Sizes the banner container to getAdWidth() by adSize times screen.scale. It adds the container
 * to the outer layout the first time and resizes it in place afterwards.
 */
package jp.obdeTia;

import android.widget.FrameLayout;

class AdViewAddTask implements Runnable {
    final BannerAdView owner;

    AdViewAddTask(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void run() {
        // Adding 0.5 before the cast rounds to the nearest pixel: 320 * 1.5 + 0.5 = 480.5 gives
        // 480, and 50 * 1.75 + 0.5 = 88.0 gives 88.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((((float) owner.getAdWidth()) * owner.appContext.screen.scale) + 0.5f), (int) ((((float) owner.adSize) * owner.appContext.screen.scale) + 0.5f));

        // Adding a view that already has a parent throws, so a container that is already attached
        // only gets new layout params.
        if (owner.adContainer.getParent() == null) {
            owner.outerContainer.addView(owner.adContainer, layoutParams);
            return;
        }
        owner.adContainer.setLayoutParams(layoutParams);
    }
}
