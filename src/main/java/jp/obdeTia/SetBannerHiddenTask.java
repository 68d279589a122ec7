/*
 * Reads banner.hidden when run rather than when built, so the container gets the flag's latest
 * value.
 */
package jp.obdeTia;

import android.view.View;

// Applies one banner's hidden flag to its container.
class SetBannerHiddenTask implements Runnable {
	final AdController owner;
	private final BannerAdView banner;

	SetBannerHiddenTask(AdController owner, BannerAdView banner) {
		this.owner = owner;
		this.banner = banner;
	}

	@Override
	public void run() {
		// A banner with no container yet is skipped; INVISIBLE keeps its layout space.
		if (banner.adContainer != null)
			banner.adContainer.setVisibility(banner.hidden ? View.INVISIBLE : View.VISIBLE);
	}
}
