package jp.obdeTia;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

// Chartboost's callbacks: a dismissed interstitial is cached again for the next cut-in.
class ChartboostEventHandler extends ChartboostDelegate {
	final AdController owner;

	ChartboostEventHandler(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void didCacheInterstitial(String location) {
		DebugLog.logDebugTagged("adTrace", "Chartboost cached", location);
	}

	@Override
	public void didDismissInterstitial(String location) {
		Chartboost.cacheInterstitial(location);
	}
}
