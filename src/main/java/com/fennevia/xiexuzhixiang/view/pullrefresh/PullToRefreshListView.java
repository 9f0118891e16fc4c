/*
 * Supplies a ListView to the base and decides whether it is at its top or bottom from the
 * positions of its visible rows.
 */
package com.fennevia.xiexuzhixiang.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * PullToRefreshBase around a plain ListView (getRefreshableView()).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	/** 没有行，或第一行完整露出 */
	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		// An empty list counts as both top and bottom, so either pull can start.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// Position 0 alone is not enough: when the first row is partly scrolled off, its top sits
		// above the padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	/** 没有行，或最后一行完整露出 */
	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		int count = listView.getChildCount();
		if (count == 0) {
			return true;
		}
		View last = listView.getChildAt(count - 1);
		// Both must hold: the last adapter position is visible, and its bottom edge is inside the
		// bottom padding.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
