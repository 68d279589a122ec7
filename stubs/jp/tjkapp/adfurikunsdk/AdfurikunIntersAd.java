// Stand-in for Adfurikun (not the real SDK): interstitial slots, indexed in the order added, that load on the main looper and, shown, close at once.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class AdfurikunIntersAd {
	public static final int ERROR_NOT_LOADED = 1;

	private static final ArrayList<Slot> slots = new ArrayList<Slot>();

	private static final class Slot {
		final String appId;
		final int frequency, max;
		boolean loaded;
		int calls, shown;

		Slot(String appId, int frequency, int max) {
			this.appId = appId;
			this.frequency = frequency;
			this.max = max;
		}
	}

	private AdfurikunIntersAd() {
	}

	/** Adds the next slot: it is shown on every frequency-th call, at most max times (0: no limit). */
	public static void addIntersAdSetting(Activity activity, String appId, String title, int frequency, int max,
			String positiveText, String customCloseText) {
		final Slot slot = new Slot(appId, frequency, max);
		slots.add(slot);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				slot.loaded = slot.appId != null && slot.appId.length() > 0;
			}
		});
	}

	public static boolean isLoadFinished(int index) {
		return index >= 0 && index < slots.size() && slots.get(index).loaded;
	}

	public static void showIntersAd(Activity activity, int index, OnAdfurikunIntersAdFinishListener listener) {
		if (!isLoadFinished(index)) {
			if (listener != null)
				listener.onAdfurikunIntersAdError(index, ERROR_NOT_LOADED);
			return;
		}
		Slot slot = slots.get(index);
		if (slot.max > 0 && slot.shown >= slot.max) {
			if (listener != null)
				listener.onAdfurikunIntersAdMaxEnd(index);
		} else if (++slot.calls % Math.max(1, slot.frequency) != 0) {
			if (listener != null)
				listener.onAdfurikunIntersAdSkip(index);
		} else {
			slot.shown++;
			if (listener != null)
				listener.onAdfurikunIntersAdClose(index);
		}
	}

	public static void adfurikunIntersAdFinalizeAll() {
		slots.clear();
	}
}
