package jp.obdeTia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

// Forgets an icon's move animation once it ends, unless a newer one replaced it.
class IconAnimatorListener extends AnimatorListenerAdapter {
	final AdController owner;
	private final FrameLayout frame;
	private final int key;

	IconAnimatorListener(AdController owner, FrameLayout frame, int key) {
		this.owner = owner;
		this.frame = frame;
		this.key = key;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		DebugLog.logDebugTagged("adTrace", "icon moved", key, frame.getX(), frame.getY());
		if (owner.iconAnimators.get(key) == animation)
			owner.iconAnimators.remove(key);
	}
}
