package jp.obdeTia;

import android.view.MotionEvent;
import android.view.View;

/** The touch input: the GL view's touches go to AppContext.handleTouch with the game area's pixel origin. */
public class TouchInput implements View.OnTouchListener {
	AppContext app;

	public void attach(AppContext app) {
		this.app = app;
		app.glView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		app.handleTouch(event, app.screen.offsetX, app.screen.offsetY);
		return true;
	}
}
