/*
 * The header and footer start at zero height and are resized through their LinearLayout params as
 * the finger moves. onInterceptTouchEvent watches a gesture until pickMode settles on a direction,
 * then takes the rest of it. onTouchEvent then resizes the header or footer and, on release,
 * either holds it open and calls the listener or collapses it. mMode carries the direction to the
 * end of the gesture, and mDownY is where every distance is measured from.
 */
package com.fennevia.xiexuzhixiang.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container holding a header, the refreshable view T and a footer. It takes over the
 * touch when T is at its top and the finger moves down (pull-down refresh), or when T is at its
 * bottom, pull-load is enabled and the finger moves up (pull-up load). Released past the
 * threshold, it calls the OnRefreshListener; the caller then calls the matching ...Complete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉刷新、上拉加载的回调 */
	public interface OnRefreshListener<V extends View> {
		/**
		 * Called once for each pull-down released past the threshold; the header stays open until
		 * onPullDownRefreshComplete is called.
		 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int MODE_NONE = 0;
	private static final int MODE_PULL_DOWN = 1;
	private static final int MODE_PULL_UP = 2;
	/** 拉动的阻力：头部(底部)高度 = 手指移动距离 / PULL_RATE */
	private static final float PULL_RATE = 2f;

	private T mRefreshableView;
	private TextView mHeaderView;
	private TextView mFooterView;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullLoadEnabled;
	private CharSequence mLastUpdatedLabel;
	private String mHeaderState;
	/**
	 * This is 60dp in pixels: at density 2 it is 120, so the finger must travel more than 240
	 * pixels.
	 */
	private int mThreshold;
	private int mTouchSlop;
	private float mDownY;
	private int mMode = MODE_NONE;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		// Zero height hides the header and footer until a pull, and weight 1 gives the middle view
		// all the remaining space.
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		// This subclass method is called from the base constructor, so it must not rely on
		// subclass fields, which are not yet set at that point.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		showHeaderText("下拉刷新");
	}

	/** 创建被包裹的可刷新控件 */
	protected abstract T createRefreshableView(Context context);

	/** 可刷新控件是否已滚到顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 可刷新控件是否已滚到底部 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	/** 是否允许上拉加载 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/** 头部显示的最后更新时间 */
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
		showHeaderText(mHeaderState);
	}

	/** 下拉刷新结束，收起头部 */
	public void onPullDownRefreshComplete() {
		// Call on the UI thread once the refresh work is done; it collapses the header and resets
		// its text.
		setHeight(mHeaderView, 0);
		showHeaderText("下拉刷新");
	}

	/** 上拉加载结束，收起底部 */
	public void onPullUpRefreshComplete() {
		setHeight(mFooterView, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mMode = MODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// The touch slop lets small movements through to the child, such as a tap on a list
			// row.
			pickMode(ev.getY() - mDownY, mTouchSlop);
			// 决定了方向就把后续事件拦下来自己处理
			return mMode != MODE_NONE;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子控件接收时才会到这里
			mDownY = ev.getY();
			mMode = MODE_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Slop 0 here, because this path runs only once the gesture is already claimed or no
			// child took the down event.
			pickMode(dy, 0);
			if (mMode == MODE_PULL_DOWN) {
				// Example: a finger 300 pixels below the down point gives a 150-pixel header, and
				// the text switches once that passes mThreshold. A negative dy, with the finger
				// back above its start, clamps to zero height.
				setHeight(mHeaderView, (int) (Math.max(0, dy) / PULL_RATE));
				showHeaderText(dy / PULL_RATE > mThreshold ? "松开刷新" : "下拉刷新");
			} else if (mMode == MODE_PULL_UP) {
				setHeight(mFooterView, (int) (Math.max(0, -dy) / PULL_RATE));
				mFooterView.setText(-dy / PULL_RATE > mThreshold ? "松开加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			// The mode is read and cleared first, so the next gesture starts fresh whichever
			// branch runs.
			int mode = mMode;
			mMode = MODE_NONE;
			// Only a real ACTION_UP past the threshold starts a refresh; a cancel or a short pull
			// falls to the collapse branches below.
			if (up && mode == MODE_PULL_DOWN && dy / PULL_RATE > mThreshold) {
				setHeight(mHeaderView, mThreshold);
				showHeaderText("正在刷新...");
				if (mRefreshListener != null) {
					mRefreshListener.onPullDownToRefresh(this);
				}
			} else if (up && mode == MODE_PULL_UP && -dy / PULL_RATE > mThreshold) {
				setHeight(mFooterView, mThreshold);
				mFooterView.setText("正在加载...");
				if (mRefreshListener != null) {
					mRefreshListener.onPullUpToRefresh(this);
				}
			} else if (mode == MODE_PULL_DOWN) {
				setHeight(mHeaderView, 0);
				showHeaderText("下拉刷新");
			} else if (mode == MODE_PULL_UP) {
				setHeight(mFooterView, 0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** 手指移动超过 slop 时按方向和控件位置决定是下拉还是上拉 */
	private void pickMode(float dy, int slop) {
		if (mMode != MODE_NONE) {
			return;
		}
		// Pull-down needs the view at its top; pull-up also needs setPullLoadEnabled(true) and the
		// view at its bottom. Once chosen, the mode holds until the next down event.
		if (dy > slop && isReadyForPullDown()) {
			mMode = MODE_PULL_DOWN;
		} else if (dy < -slop && mPullLoadEnabled && isReadyForPullUp()) {
			mMode = MODE_PULL_UP;
		}
	}

	private void showHeaderText(String state) {
		mHeaderState = state;
		mHeaderView.setText(mLastUpdatedLabel == null ? state
				: state + "\n最后更新: " + mLastUpdatedLabel);
	}

	private static void setHeight(View view, int height) {
		// The cast holds for header and footer because init added both with LinearLayout params.
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
	}
}
