// Stand-in for i-mobile (not the real SDK): why an ad failed.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
	AD_NOT_READY
}
