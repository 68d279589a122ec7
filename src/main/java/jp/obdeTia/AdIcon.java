package jp.obdeTia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

// A self-served ad view: draws its image (or plays its GIF) and opens its link when tapped.
class AdIcon extends View implements View.OnClickListener {
	AppContext appContext;
	int id;
	String key = "";
	String kind = "";
	final String url;
	private final Drawable drawable;
	private final Movie movie;
	private long movieStart = 0;
	private int width = 0, height = 0;

	AdIcon(Context context, Drawable d, String url) {
		super(context);
		drawable = d;
		movie = null;
		this.url = url;
		setOnClickListener(this);
	}

	AdIcon(Context context, Movie m, String url) {
		super(context);
		drawable = null;
		movie = m;
		this.url = url;
		setOnClickListener(this);
	}

	// The size the GIF is scaled to.
	void setSize(int w, int h) {
		width = w;
		height = h;
	}

	// An inactive icon leaves its taps to the banner's click overlay.
	void setActive(boolean active) {
		setClickable(active);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawable != null) {
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
		} else if (movie != null) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0)
				movieStart = now;
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			movie.setTime((int) ((now - movieStart) % duration));
			if (width > 0 && height > 0 && movie.width() > 0 && movie.height() > 0)
				canvas.scale((float) width / movie.width(), (float) height / movie.height());
			movie.draw(canvas, 0, 0);
			invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		DebugLog.logDebugTagged("adTrace", "自社 click", key, kind);
		if (appContext != null && url != null && url.length() > 0)
			appContext.mainController.openUrl(url);
	}
}
