/*
 * Stops the owning banner by calling stop() when run.
 */
package jp.obdeTia;

class AdRefreshTask  implements Runnable {
    final BannerAdView owner;

    AdRefreshTask(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void run() {
        owner.stop();
    }
}
