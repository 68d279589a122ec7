package jp.obdeTia;

// Tells whether the view's size or orientation changed since the last time it was asked.
public class ViewState {
	final AppContext app;
	private int lastWidth = -1, lastHeight = -1, lastMode = -1;

	public ViewState(AppContext app) {
		this.app = app;
	}

	public boolean hasSizeChanged() {
		boolean changed = lastWidth != AppContext.viewWidth || lastHeight != AppContext.viewHeight;
		lastWidth = AppContext.viewWidth;
		lastHeight = AppContext.viewHeight;
		return changed;
	}

	public boolean hasModeChanged() {
		int mode = app.activity.getResources().getConfiguration().orientation;
		boolean changed = lastMode != mode;
		lastMode = mode;
		return changed;
	}
}
