package jp.obdeTia;

import android.view.View;

// On the UI thread once the current category's data is held: its list is built and shown, the
// other categories' lists hidden, the progress dialog closed, and the GL list backgrounds drawn again.
class ShowErrorTask implements Runnable {
	final RankCardScreen owner;

	ShowErrorTask(RankCardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.mainController.hideLoading();
		owner.refreshViews();
		for (int i = 0; i < owner.listContainers.length; i++) {
			if (owner.listContainers[i] != null) owner.listContainers[i].setVisibility(i == owner.currentMode ? View.VISIBLE : View.GONE);
		}
		owner.resultState = 0;
	}
}
