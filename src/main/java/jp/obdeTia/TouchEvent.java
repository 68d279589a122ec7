package jp.obdeTia;

import java.util.ArrayList;
import java.util.List;

// One touch from the view: the MotionEvent action (code in bits 0-7, pointer index in bits 8-15)
// and the position of every pointer in game coordinates.
public class TouchEvent {
	public int action;
	public List<Point> points = new ArrayList<Point>();

	public TouchEvent(int action, List<Point> points) {
		this.action = action;
		this.points = points;
	}
}
