package jp.obdeTia;

import android.view.View;

// Shows the screen's ad icons (slots 0 to 9) that HideIconsTask hid.
class ShowIconsTask implements Runnable {
	final AdController owner;

	ShowIconsTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (Integer key : owner.imageBanners.keySet())
			if (key % 100 < 10)
				owner.imageBanners.get(key).setVisibility(View.VISIBLE);
	}
}
