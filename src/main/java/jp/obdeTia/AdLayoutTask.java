/*
 * Moves the banner to its stored posX and posY by calling updatePosition when run.
 */
package jp.obdeTia;

class AdLayoutTask implements Runnable {
    final BannerAdView owner;

    AdLayoutTask(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void run() {
        owner.updatePosition(owner.posX, owner.posY);
    }
}
