package jp.obdeTia;

import android.view.View;

// The left (-1) and right (+1) buttons of the ranking view: they page to the neighbouring level's
// category, and past either end (where they carry the PR mark) they open the wall ad.
class AdButtonListener implements View.OnClickListener {
	final RankCardScreen owner;
	private final int direction;

	AdButtonListener(RankCardScreen owner, int direction) {
		this.owner = owner;
		this.direction = direction;
	}

	@Override
	public void onClick(View v) {
		owner.sound.play(owner.rankManager.seDecide);
		int level = owner.config.modeLevels[owner.currentMode] + direction;
		if (level < 0 || level >= owner.maxLevel) {
			owner.adController.showWallAd();
			return;
		}
		if (owner.pendingMove != 0) return;
		if (owner.listContainers[owner.currentMode] != null) owner.listContainers[owner.currentMode].setVisibility(View.GONE);
		owner.moveStep = direction;
		owner.pendingMove = 1;
	}
}
