package jp.obdeTia;

// Run on its own thread after the ranking view closes: the banners start loading their next ads.
class PreloadTask implements Runnable {
	final RankCardScreen owner;

	PreloadTask(RankCardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adController.startBanners();
	}
}
