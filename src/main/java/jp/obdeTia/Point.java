package jp.obdeTia;

// A 2D point (screen coordinates, touch positions, curve points).
public class Point {
	public float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
