package jp.obdeTia;

import android.view.View;

class AdShowTask implements Runnable {
    final BannerAdView owner;

    AdShowTask(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void run() {
        // hidden is cleared only after the container is visible.
        owner.adContainer.setVisibility(View.VISIBLE);
        if (owner.nendView != null) {
            owner.nendView.e();
            owner.nendView.g();
        }
        owner.hidden = false;
    }
}
