// Stand-in for nend (not the real SDK): a banner view that requests an ad when made and on resume, answering its listener on the main looper.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class NendAdView extends RelativeLayout {
	private final int spotId;
	private final String apiKey;
	private NendAdListener listener;
	private boolean paused;

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		this.spotId = spotId;
		this.apiKey = apiKey;
		load();
	}

	public void setListener(NendAdListener l) {
		listener = l;
	}

	/** Pause: stops refreshing. */
	public void e() {
		paused = true;
	}

	/** Resume: a paused view requests a fresh ad. */
	public void g() {
		if (paused) {
			paused = false;
			load();
		}
	}

	/** Fails (b) for a spot id below 1 or an empty api key, as the network refuses them. */
	private void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				NendAdListener l = listener;
				if (l == null)
					return;
				if (spotId <= 0 || apiKey == null || apiKey.length() == 0)
					l.b(NendAdView.this);
				else
					l.a(NendAdView.this);
			}
		});
	}
}
