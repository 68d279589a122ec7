// Stand-in for Chartboost (not the real SDK): event callbacks by location, empty until overridden.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location) {
	}

	public void didDisplayInterstitial(String location) {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didCloseInterstitial(String location) {
	}

	public void didDismissMoreApps(String location) {
	}
}
