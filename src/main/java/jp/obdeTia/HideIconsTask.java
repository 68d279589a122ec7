package jp.obdeTia;

import android.view.View;

// Hides the screen's ad icons (slots 0 to 9); a dialog's icons (slot 10 on) stay.
class HideIconsTask implements Runnable {
	final AdController owner;

	HideIconsTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (Integer key : owner.imageBanners.keySet())
			if (key % 100 < 10)
				owner.imageBanners.get(key).setVisibility(View.INVISIBLE);
	}
}
