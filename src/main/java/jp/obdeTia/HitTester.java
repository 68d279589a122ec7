package jp.obdeTia;

// Tests whether a point lies inside a rectangle (x, y, width, height).
public class HitTester {
	public boolean contains(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}
}
