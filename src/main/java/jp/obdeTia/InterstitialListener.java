package jp.obdeTia;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

// The i-mobile cut-in's callbacks: closing it rewinds the ads, as an AdMob full screen does.
class InterstitialListener extends ImobileSdkAdListener {
	final InterstitialShowTask parent;

	InterstitialListener(InterstitialShowTask parent) {
		this.parent = parent;
	}

	@Override
	public void onAdCloseCompleted() {
		parent.owner.resumeAds();
	}

	@Override
	public void onFailed(FailNotificationReason reason) {
		DebugLog.logDebugTagged("adTrace", "iMobile cut-in failed", reason);
	}
}
