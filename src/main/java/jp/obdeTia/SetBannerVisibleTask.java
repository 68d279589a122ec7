package jp.obdeTia;

import android.view.View;

// Shows or hides the whole layer of the banner with the given id.
class SetBannerVisibleTask implements Runnable {
	final AdController owner;
	private final int index;
	private final boolean visible;

	SetBannerVisibleTask(AdController owner, int index, boolean visible) {
		this.owner = owner;
		this.index = index;
		this.visible = visible;
	}

	@Override
	public void run() {
		BannerAdView banner = owner.banners.get(index);
		if (banner != null)
			banner.outerContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
