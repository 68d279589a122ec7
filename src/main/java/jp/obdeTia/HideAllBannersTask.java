package jp.obdeTia;

import android.view.View;

// Hides the containers of the banners that render() flagged hidden.
class HideAllBannersTask implements Runnable {
	final AdController owner;

	HideAllBannersTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (BannerAdView banner : owner.banners.values())
			if (banner.hidden && banner.adContainer != null)
				banner.adContainer.setVisibility(View.INVISIBLE);
	}
}
