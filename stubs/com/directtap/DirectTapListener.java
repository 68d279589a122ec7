// Stand-in for DirectTap (not the real SDK): full-screen ad callbacks.
package com.directtap;

import android.app.Activity;

public interface DirectTapListener {
	void onDismiss(Activity activity, int reason);

	void onShow(Activity activity);

	void onStartWaiting(Activity activity);

	boolean onShowNotPossible(Activity activity, int reason);
}
