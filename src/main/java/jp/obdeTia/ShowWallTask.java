/*
 * Picks one network's wall by the source key; an unknown key, or "PRadmob" while no interstitial
 * is loaded, shows nothing yet still leaves cutinPending set.
 */
package jp.obdeTia;

import com.amoad.amoadsdk.AMoAdSdk;
import com.chartboost.sdk.Chartboost;

import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;

// Shows the wall of the drawn source; the wall cut-in is counted when the app comes back.
class ShowWallTask implements Runnable {
	final AdController owner;
	private final String source;

	ShowWallTask(AdController owner, String source) {
		this.owner = owner;
		this.source = source;
	}

	@Override
	public void run() {
		owner.cutinPending = true;
		if (source.equals("wallAMOAD")) {
			AMoAdSdk.showAppliPromotionWall(owner.host.activity);
		} else if (source.equals("wallADFURI")) {
			AdfurikunWallAd.showWallAd(owner.host.activity, null);
		} else if (source.equals("wallIMOBILE")) {
			owner.showImobileWall();
		} else if (source.equals("wallCBOOST")) {
			Chartboost.showMoreApps("Home Screen");
		} else if (source.equals("PRadmob") && owner.isAdmobInterstitialLoaded()) {
			// After the loaded interstitial is shown, a new load is started at once.
			owner.admobInterstitial.show();
			owner.loadAdmobInterstitial();
		}
	}
}
