package jp.obdeTia;

import android.view.View;

// The ranking view's back button: the next drawRankView frame closes the view.
class BackButtonListener implements View.OnClickListener {
	final RankCardScreen owner;

	BackButtonListener(RankCardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.rankManager.rankViewClosing = true;
	}
}
