// Stand-in for Adfurikun (not the real SDK): a rewarded movie that prepares on the main looper while active and, played, finishes and closes at once.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdfurikunMovieReward {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String appId;
	private AdfurikunMovieRewardListener listener;
	private boolean prepared, preparing, active = true, destroyed;

	public AdfurikunMovieReward(String appId, Activity activity) {
		this.appId = appId;
		prepare();
	}

	public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener l) {
		listener = l;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void play() {
		if (listener == null)
			return;
		if (!prepared) {
			listener.onFailedPlaying();
			return;
		}
		prepared = false;
		// Start, finish and close fire at once with no movie shown, whereas the real SDK plays a
		// video ad first.
		listener.onStartPlaying();
		listener.onFinishedPlaying();
		listener.onAdClose();
		prepare();
	}

	public void onStart() {
		active = true;
		prepare();
	}

	public void onResume() {
		active = true;
		prepare();
	}

	public void onPause() {
		active = false;
	}

	public void onStop() {
		active = false;
	}

	public void onDestroy() {
		destroyed = true;
		prepared = false;
		handler.removeCallbacksAndMessages(null);
	}

	private void prepare() {
		if (prepared || preparing || destroyed || appId == null || appId.length() == 0)
			return;
		preparing = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				preparing = false;
				if (!active || destroyed)
					return;
				prepared = true;
				if (listener != null)
					listener.onPrepareSuccess();
			}
		});
	}
}
