// Stand-in for DirectTap (not the real SDK): an icon ad view that draws nothing; release() empties it.
package com.directtap;

import android.app.Activity;
import android.widget.FrameLayout;

public class DirectTapIcon extends FrameLayout {
	public DirectTapIcon(Activity activity) {
		super(activity);
	}

	public void release() {
		removeAllViews();
	}
}
