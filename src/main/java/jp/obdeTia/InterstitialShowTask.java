/*
 * Runnable that shows one interstitial from the ad network named by type. The ADFURI and ADMOB
 * branches show an ad only when it has finished loading, while the DTAP and IMOBILE branches show
 * one without a check. An unknown type does nothing.
 */
package jp.obdeTia;

import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

class InterstitialShowTask implements Runnable{

	final AdController owner;
	private final String type;

	InterstitialShowTask(final AdController owner, final String type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void run() {
		if (type.equals("cutADFURI") && AdfurikunIntersAd.isLoadFinished(0)) {
			// 表示
			AdfurikunIntersAd.showIntersAd(owner.host.activity, 0, null);
		} else if (type.equals("cutADMOB") && owner.isAdmobInterstitialLoaded()) {
			// 表示
			owner.admobInterstitial.show();
			// Starts the next load right after showing, so a later cutADMOB run finds an ad ready.
			owner.loadAdmobInterstitial();
		} else if (type.equals("cutDTAP")) {
			new DirectTap.FullScreen(owner.host.activity).show();
		} else if (type.equals("cutIMOBILE")) {
			ImobileSdkAd.setImobileSdkAdListener(owner.settings.imobileCutinId, new InterstitialListener(this));
			ImobileSdkAd.showAd(owner.host.activity, owner.settings.imobileCutinId);
		} else if (type.equals("cutCBOOST")) {
			if (Chartboost.hasInterstitial("Home Screen")) {
				Chartboost.showInterstitial("Home Screen");
			} else {
				// With no cached ad, one is cached now, so only a later run can show it.
				Chartboost.cacheInterstitial("Home Screen");
			}
		}
	}

}
