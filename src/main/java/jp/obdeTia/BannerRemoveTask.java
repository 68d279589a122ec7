/*
 * Runs on a Timer thread once a banner's display time ends. If the banner it was made for is still
 * owner.selfAd, it sets deleteAds and needsReload so the owner removes it and loads another.
 * Otherwise a newer banner has replaced it, and the task only logs.
 */
package jp.obdeTia;

import java.util.TimerTask;

class BannerRemoveTask extends TimerTask {
    final BannerLoadTask parent;
    private final AdIcon banner;

    BannerRemoveTask(BannerLoadTask bannerLoadTask, AdIcon adIcon) {
        parent = bannerLoadTask;
        banner = adIcon;
    }

    @Override
    public void run() {
        // A reference comparison: only the exact icon this task was created with counts.
        if (banner == parent.owner.selfAd) {

            DebugLog.logDebugTagged("adTrace", new Object[]{"自社 表示終わり  次の他社=", parent.owner.currentAdType});
            parent.owner.deleteAds = true;
            parent.owner.needsReload = true;
            return;
        }
        DebugLog.logDebugTagged("adTrace", new Object[]{"自社 削除しようとしたら すでに削除済み"});

    }
}
