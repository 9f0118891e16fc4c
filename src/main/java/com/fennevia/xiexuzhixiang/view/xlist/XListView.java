/*
 * Extends ListView by watching every touch before the list handles it. A downward pull at the top
 * grows a zero-height header row in proportion to the finger. An upward pull at the end adds to a
 * distance, and both are judged against a 60 dp threshold on release. mPullRefreshing and
 * mPullLoading mark a request in flight between the start method and the caller's stop method, so
 * the header stays open during a refresh and a load-more is not sent twice. The footer row has
 * height only while pull-load is enabled.
 */
package com.fennevia.xiexuzhixiang.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header (always row 0) and a load-more footer (last row).
 * Pulling down at the top past the threshold calls onRefresh; pulling up at the end, or tapping
 * the footer, calls onLoadMore. The caller ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

	/** 下拉刷新、上拉加载的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 拉动的阻力：头部高度 = 手指移动距离 / PULL_RATE */
	private static final float PULL_RATE = 2f;

	private TextView mHeaderView;
	private TextView mFooterView;
	private IXListViewListener mListener;
	private int mThreshold;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private float mLastY;
	private float mPullUpDistance;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60 dp in pixels, e.g. 120 px at density 2; it serves as the release threshold, the open
		// height of the refresh header and the footer height.
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		// 头部：高度随下拉变化，平时为0
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText("下拉刷新");
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Passing false for selectable keeps the header from being clicked or selected like a data
		// row.
		addHeaderView(mHeaderView, null, false);
		// 底部：点击加载更多，未开启时高度为0
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setText("加载更多");
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		mFooterView.setVisibility(View.GONE);
		addFooterView(mFooterView);
	}

	/** 显示或隐藏底部的“加载更多” */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Setting the params again is what makes the list lay out the new height.
		mFooterView.getLayoutParams().height = enable ? mThreshold : 0;
		mFooterView.setLayoutParams(mFooterView.getLayoutParams());
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	/** 结束加载，底部恢复“加载更多” */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("加载更多");
	}

	/** 点击底部一行即加载更多，其它行照常交给 OnItemClickListener */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Consumes a tap on the last position, the footer, so no item listener sees it;
		// startLoadMore still ignores the tap while pull-load is off or a load is already running.
		if (position == getCount() - 1 && position >= getHeaderViewsCount()
				&& getFooterViewsCount() > 0) {
			startLoadMore();
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			// Each gesture measures its pull-up distance from zero.
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = y - mLastY;
			mLastY = y;
			int headerHeight = mHeaderView.getLayoutParams().height;
			// Once the header is open, upward moves also take this branch, so they shrink it back
			// before the list scrolls.
			if (getFirstVisiblePosition() == 0 && (deltaY > 0 || headerHeight > 0)) {
				// 在顶部下拉：头部随手指变高
				setHeaderHeight(Math.max(0, (int) (headerHeight + deltaY / PULL_RATE)));
				if (!mPullRefreshing) {
					mHeaderView.setText(mHeaderView.getLayoutParams().height > mThreshold
							? "松开刷新" : "下拉刷新");
				}
				// Pins the list to its first row so the growing header pushes the content down
				// instead of the list scrolling.
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉
				mPullUpDistance -= deltaY;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 只有松手（UP）才触发，CANCEL 只收起头部
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (up && mHeaderView.getLayoutParams().height > mThreshold) {
				startRefresh();
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			// Uses the same halving: with a 120 px threshold the finger must travel more than 240
			// px up at the end of the list.
			if (up && mPullUpDistance / PULL_RATE > mThreshold) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		}
		// The list still receives every event, so normal scrolling and clicks carry on alongside
		// the pull handling.
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		// Holds the header open at the threshold height until stopRefresh collapses it.
		setHeaderHeight(mThreshold);
		mHeaderView.setText("正在刷新...");
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// 上一页还没回来时不重复加载
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		// Skips the relayout when the height has not changed, as on most move events while the
		// header is at 0.
		if (lp.height != height) {
			lp.height = height;
			mHeaderView.setLayoutParams(lp);
		}
	}
}
