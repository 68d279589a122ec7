// Stand-in for i-mobile (not the real SDK): ad event callbacks, empty until overridden.
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
	public void onAdReadyCompleted() {
	}

	public void onAdShowCompleted() {
	}

	public void onAdCloseCompleted() {
	}

	public void onAdCliclkCompleted() {
	}

	public void onFailed(FailNotificationReason reason) {
	}
}
