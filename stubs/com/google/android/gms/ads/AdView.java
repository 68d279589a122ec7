// Stand-in for Google Mobile Ads (not the real SDK): a banner view that answers loadAd on the main looper, showing nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String adUnitId = "";
	private AdSize adSize;
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	/** Loads when a unit id and size are set; otherwise the listener hears ERROR_CODE_INVALID_REQUEST. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener l = listener;
				if (destroyed || l == null)
					return;
				if (adUnitId == null || adUnitId.length() == 0 || adSize == null)
					l.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				else
					l.onAdLoaded();
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
