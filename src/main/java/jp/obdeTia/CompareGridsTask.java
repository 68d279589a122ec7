/*
 * Runs as one pass: it picks a single icon network, then fills each slot in turn. For every slot
 * it reuses or creates that slot's frame, gives an empty frame a new icon view, and sizes and
 * places the frame in screen pixels. Last it hands the moves to moveAdIcons. It reads and changes
 * the controller's imageBanners map and iconLoader.
 */
package jp.obdeTia;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/**
 * Puts ad icons in slots firstSlot to firstSlot + range - 1 at positions ({x, y, w, h}, unscaled)
 * from one icon network drawn by weight, keyed network * 100 + slot (AST 1, i-mobile 2, DirectTap
 * 3, Adfurikun 4), then moves them by moves ({dx, dy}, unscaled).
 */
class CompareGridsTask implements Runnable {
	final AdController owner;
	private final float[][] positions, moves;
	private final int range, firstSlot;

	CompareGridsTask(AdController owner, float[][] positions, int range, int firstSlot, float[][] moves) {
		this.owner = owner;
		this.positions = positions;
		this.range = range;
		this.firstSlot = firstSlot;
		this.moves = moves;
	}

	@Override
	public void run() {
		// The exclusion list is empty. A null source places and moves nothing.
		String source = owner.pickSource(AdController.iconSources, new ArrayList<String>());
		if (source == null)
			return;
		// The network is the 1-based position of the source in iconSources, so the second entry
		// gives 2.
		int network = Arrays.asList(AdController.iconSources).indexOf(source) + 1;
		float s = owner.host.screen.scale;
		for (int i = 0; i < range; i++) {
			int slot = firstSlot + i, key = network * 100 + slot;
			// A frame already kept for this slot under any network is reused, keeping that
			// network's icon. For example, slot 3 with key 203 stored while network 4 is picked
			// stays 203.
			for (Integer k : owner.imageBanners.keySet())
				if (k % 100 == slot)
					key = k;
			FrameLayout fl = owner.imageBanners.get(key);
			if (fl == null)
				owner.imageBanners.put(key, fl = new FrameLayout(owner.host.activity));
			// a frame deleteAdIcons emptied gets its network's icon again
			if (fl.getChildCount() == 0)
				fl.addView(makeIcon(key / 100));
			// A missing width defaults to 70 and a missing height equals the width. Both are then
			// multiplied by screen.scale, so 70 at scale 2 gives 140 pixels.
			float w = positions[i].length > 2 ? positions[i][2] : 70, h = positions[i].length > 3 ? positions[i][3] : w;
			fl.setLayoutParams(new FrameLayout.LayoutParams((int) (w * s), (int) (h * s)));
			fl.setX(owner.host.screen.offsetX + positions[i][0] * s);
			fl.setY(owner.host.screen.offsetY + positions[i][1] * s);
			fl.setVisibility(View.VISIBLE);
			// A reused frame is already in the root layout, so it is added only once.
			if (fl.getParent() == null)
				owner.host.rootLayout.addView(fl);
		}
		owner.moveAdIcons(moves, range, firstSlot);
	}

	private View makeIcon(int network) {
		Activity a = owner.host.activity;
		AdConfig c = owner.settings;
		// The network number comes from the key, key / 100, not from the network just picked.
		if (network == 1) {
			if (owner.iconLoader == null)
				owner.iconLoader = new IconLoader<Integer>(c.astIconId, a);
			IconCell cell = new IconCell(a);
			cell.addToIconLoader(owner.iconLoader);
			owner.iconLoader.startLoading();
			return cell;
		} else if (network == 2) {
			FrameLayout f = new FrameLayout(a);
			ImobileSdkAd.showAd(a, c.imobileInlineId, f);
			return f;
		} else if (network == 3) {
			return new DirectTapIcon(a);
		}
		AdfurikunLayout layout = new AdfurikunLayout(a);
		layout.setAdfurikunAppKey(c.adfuriKey);
		layout.startRotateAd();
		layout.onResume();
		return layout;
	}
}
