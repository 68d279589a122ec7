/*
 * Tears down every ad icon frame kept by AdController. It cancels the move animators, releases or
 * destroys the network view held as each frame's first child, and detaches each frame from its
 * parent. It then empties both maps, so later icon code starts with none.
 */
package jp.obdeTia;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;

import java.util.ArrayList;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

// Removes every ad icon (screen and dialog slots): stops their animations, releases their
// network views and forgets the frames.
class FlushAdsTask implements Runnable {
	final AdController owner;

	FlushAdsTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Iterates a copy because cancelling ends the animation, and
		// IconAnimatorListener.onAnimationEnd then removes that entry from iconAnimators mid-loop.
		for (ObjectAnimator ani : new ArrayList<ObjectAnimator>(owner.iconAnimators.values()))
			ani.cancel();
		owner.iconAnimators.clear();
		for (FrameLayout fl : owner.imageBanners.values()) {
			View child = fl.getChildAt(0);
			if (child instanceof DirectTapIcon)
				((DirectTapIcon) child).release();
			else if (child instanceof AdfurikunLayout)
				((AdfurikunLayout) child).destroy();
			fl.removeAllViews();
			if (fl.getParent() != null)
				((ViewGroup) fl.getParent()).removeView(fl);
		}
		owner.imageBanners.clear();
	}
}
