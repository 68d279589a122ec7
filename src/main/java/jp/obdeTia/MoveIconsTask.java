package jp.obdeTia;

// Moves (or, for a count of 0, removes) the ad icons on the UI thread.
class MoveIconsTask implements Runnable {
	final AdController owner;
	private final float[][] moves;
	private final int range, firstSlot;

	MoveIconsTask(AdController owner, float[][] moves, int range, int firstSlot) {
		this.owner = owner;
		this.moves = moves;
		this.range = range;
		this.firstSlot = firstSlot;
	}

	@Override
	public void run() {
		owner.moveAdIcons(moves, range, firstSlot);
	}
}
