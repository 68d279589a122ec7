package jp.obdeTia;

// Shows every banner that has a container again.
class ShowAllBannersTask implements Runnable {
	final AdController owner;

	ShowAllBannersTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (BannerAdView banner : owner.banners.values())
			if (banner.adContainer != null)
				new AdShowTask(banner).run();
	}
}
