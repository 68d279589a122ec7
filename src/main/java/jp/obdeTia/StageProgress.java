package jp.obdeTia;

// The stage whose star rating a dialog shows (current, -1 for none) and the stars per stage.
public class StageProgress {
	public int current = -1;
	public int[] stars = new int[0];
}
