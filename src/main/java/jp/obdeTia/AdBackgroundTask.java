/*
 * Sets a drawable, looked up by name, as the banner container's background and resizes the
 * container from that drawable's intrinsic size.
 */
package jp.obdeTia;

import android.widget.FrameLayout;

class AdBackgroundTask implements Runnable {
    final BannerAdView owner;
    private final String imageName;

    AdBackgroundTask(BannerAdView ownerRef, String bgName) {
        owner = ownerRef;
        imageName = bgName;
    }

    @Override
    public void run() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"dddd", Float.valueOf(owner.appContext.screen.scale), Float.valueOf(owner.appContext.density), Float.valueOf(owner.appContext.screen.scale / owner.appContext.density)});
        owner.adContainer.setBackgroundResource(owner.appContext.activity.getResources().getIdentifier(imageName, "drawable", owner.appContext.activity.getPackageName()));


        DebugLog.logDebugTagged("adTrace", new Object[]{"aaas", owner.adContainer.getBackground()});
        DebugLog.logDebugTagged("adTrace", new Object[]{"????", Integer.valueOf(owner.adContainer.getBackground().getIntrinsicWidth()), Integer.valueOf(owner.adContainer.getBackground().getIntrinsicHeight())});
        // Each side is the intrinsic size times screen.scale, halved, then divided by density and
        // truncated. For example, 640 px wide with scale 1.5 and density 2 gives 640 * 1.5 / 2 / 2
        // = 240.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) ((((float) owner.adContainer.getBackground().getIntrinsicWidth()) * owner.appContext.screen.scale) / 2.0f / owner.appContext.density), (int) ((((float) owner.adContainer.getBackground().getIntrinsicHeight()) * owner.appContext.screen.scale) / 2.0f / owner.appContext.density));
        // Replacing the layout params changes the container's size, so this must run where views
        // may be changed, on the UI thread.
        owner.adContainer.setLayoutParams(lp);
    }
}
