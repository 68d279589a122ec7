/*
 * Creates the AdMob interstitial only on the first run, reusing it afterwards, and requests an ad
 * unless one is already loaded.
 */
package jp.obdeTia;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Creates the AdMob interstitial for the configured unit once and asks it to load.
class Graphics implements Runnable {
	final AdController owner;

	Graphics(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// An empty unit id means no interstitial is configured, so nothing is created or loaded.
		if (owner.settings.interstitialAdUnit.length() == 0)
			return;
		if (owner.admobInterstitial == null) {
			owner.admobInterstitial = new InterstitialAd(owner.host.activity);
			owner.admobInterstitial.setAdUnitId(owner.settings.interstitialAdUnit);
			// Ad events go to the controller's shared tapjoyListener.
			owner.admobInterstitial.setAdListener(owner.tapjoyListener);
		}
		if (!owner.admobInterstitial.isLoaded())
			owner.admobInterstitial.loadAd(new AdRequest.Builder().build());
	}
}
