package jp.obdeTia;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

// The i-mobile wall's end (closed or failed): banners and icons come back and the pending wall
// cut-in is counted.
class ImobileWallListener extends ImobileSdkAdListener {
	final AdController owner;

	ImobileWallListener(AdController owner) {
		this.owner = owner;
	}

	private void closed() {
		owner.imobileWallShown = false;
		owner.startBanners();
		owner.showAdIcons();
		if (owner.cutinPending) {
			owner.cutinPending = false;
			owner.tickWallCutin();
		}
	}

	@Override
	public void onAdCloseCompleted() {
		closed();
	}

	@Override
	public void onFailed(FailNotificationReason reason) {
		DebugLog.logDebugTagged("adTrace", "iMobile wall failed", reason);
		closed();
	}
}
