// Stand-in for Tapjoy (not the real SDK): a placement whose content loads on the main looper once Tapjoy is connected and, shown, shows and dismisses at once.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	/** Fails with code 0 (no retry) while Tapjoy is not connected. */
	public void requestContent() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!Tapjoy.connected) {
					listener.onRequestFailure(TJPlacement.this, new TJError(0, "Tapjoy not connected: " + name));
					return;
				}
				listener.onRequestSuccess(TJPlacement.this);
				contentReady = true;
				listener.onContentReady(TJPlacement.this);
			}
		});
	}

	public boolean isContentAvailable() {
		return contentReady;
	}

	public boolean isContentReady() {
		return contentReady;
	}

	public void showContent() {
		if (!contentReady)
			return;
		contentReady = false;
		listener.onContentShow(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onContentDismiss(TJPlacement.this);
			}
		});
	}
}
