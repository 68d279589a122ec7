package jp.obdeTia;

class AdShowTask implements Runnable {
    final BannerAdView owner;

    AdShowTask(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE. hidden is cleared only after the container is visible.
        owner.adContainer.setVisibility(0);
        if (owner.nendView != null) {
            owner.nendView.e();
            owner.nendView.g();
        }
        owner.hidden = false;
    }
}
