/*
 * Builds the ranking ListView's rows from owner.rankItems[category]. getView makes a new view on
 * each call and ignores convertView. Row 0 is always the one header layout. Ad rows borrow their
 * banner panel from AdController. Entry rows get four weighted text columns scaled by pixelScale.
 */
package jp.obdeTia;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

// The rows of one category's ranking list: the header view, ad rows holding their banner, and
// entries as rank, name and score. sizes holds text sizes {rank, name, unit, score} for first
// place, second and third, and the rest.
class RankListAdapter extends BaseAdapter {
	// row heights in game units: header, entry, ad row
	static final int HEADER_HEIGHT = 50, ENTRY_HEIGHT = 29, AD_HEIGHT = 100;
	final RankCardScreen owner;
	final int category;
	final LinearLayout header;
	final Activity activity;
	final int[][] sizes;

	RankListAdapter(RankCardScreen owner, int category, LinearLayout header, Activity activity, int[][] sizes) {
		this.owner = owner;
		this.category = category;
		this.header = header;
		this.activity = activity;
		this.sizes = sizes;
		float top = 0;
		// Each row's offset is the sum of the heights above it; RankScrollListener subtracts it to
		// get scrollOffset. Example: header at 0, entries at 50 and 79, an ad row at 108, and the
		// next row at 208.
		for (int i = 0; i < getCount(); i++) {
			RankRow row = owner.rankItems[category][i];
			row.offset = top;
			top += i == 0 ? HEADER_HEIGHT : row.type != 0 ? AD_HEIGHT : ENTRY_HEIGHT;
		}
	}

	@Override
	public int getCount() {
		return owner.rankItems[category].length;
	}

	@Override
	public Object getItem(int position) {
		return owner.rankItems[category][position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		float scale = owner.renderer.pixelScale;
		RankRow row = owner.rankItems[category][position];
		if (position == 0) {
			// The same header view is returned each time, so it is detached from its previous
			// parent first; a view can have only one parent.
			if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
			return header;
		}
		if (row.type != 0) {
			FrameLayout frame = new FrameLayout(activity);
			frame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (AD_HEIGHT * scale)));
			ViewGroup panel = owner.adController.getAdView(row.type);
			if (panel != null) {
				// The banner panel moves into this new frame from wherever it was shown before.
				if (panel.getParent() != null) ((ViewGroup) panel.getParent()).removeView(panel);
				frame.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			}
			return frame;
		}
		RankEntry entry = row.entry;
		int[] size = sizes[entry.rank == 1 ? 0 : entry.rank <= 3 ? 1 : 2];
		boolean mine = entry.rank == owner.rankPositions[category];
		LinearLayout line = new LinearLayout(activity);
		line.setGravity(Gravity.CENTER_VERTICAL);
		line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (ENTRY_HEIGHT * scale)));
		String unit = AppContext.isJapanese ? owner.config.scoreUnitJa : owner.config.scoreUnitEn;
		String[] texts = { entry.rank + "", entry.name, entry.score + "", unit };
		// The columns run rank, name, score, unit, so size indexes 3 and 2 are swapped to match.
		int[] textSizes = { size[0], size[1], size[3], size[2] };
		float[] weights = { 2, 5, 3, 1 };
		for (int i = 0; i < texts.length; i++) {
			TextView tv = new TextView(activity);
			tv.setText(texts[i]);
			// Unit 0 is pixels: game-unit sizes times pixelScale.
			tv.setTextSize(0, textSizes[i] * scale);
			tv.setTypeface(owner.renderer.typeface);
			tv.setTextColor(mine ? Color.rgb(255, 255, 0) : Color.WHITE);
			tv.setSingleLine(true);
			tv.setGravity(i == 1 ? Gravity.LEFT : Gravity.RIGHT);
			line.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weights[i]));
		}
		return line;
	}
}
