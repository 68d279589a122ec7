package jp.obdeTia;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

// Follows the ranking list's scrolling so the GL backgrounds drawn behind it move with the rows:
// scrollOffset is the list's scroll in game units (0 at the top, negative when scrolled down).
class RankScrollListener implements AbsListView.OnScrollListener {
	final RankCardScreen owner;
	final ListView listView;
	final int category;

	RankScrollListener(RankCardScreen owner, ListView listView, int category) {
		this.owner = owner;
		this.listView = listView;
		this.category = category;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		if (first == null || owner.rankItems[category] == null || firstVisibleItem >= owner.rankItems[category].length) return;
		owner.scrollOffsetIndex = firstVisibleItem;
		owner.scrollOffset = first.getTop() / owner.renderer.pixelScale - owner.rankItems[category][firstVisibleItem].offset;
	}
}
