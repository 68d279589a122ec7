package jp.obdeTia;

// Moves (or, for a count of 0, removes) the ad icons on the UI thread.
class MoveIconsTask implements Runnable {
	final AdController owner;
	private final float[][] positions;
	private final int range, columnNum;

	MoveIconsTask(AdController owner, float[][] positions, int range, int columnNum) {
		this.owner = owner;
		this.positions = positions;
		this.range = range;
		this.columnNum = columnNum;
	}

	@Override
	public void run() {
		owner.moveAdIcons(positions, range, columnNum);
	}
}
