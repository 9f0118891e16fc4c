/*
 * Draws a vertical picker whose selected row sits in the middle between two gray lines, with the
 * neighbouring rows drawn gray above and below it. Touch moves add to scrollOffset, and as soon as
 * that passes a whole row it is turned into row steps through setCurrentItem, leaving only the
 * remainder as a visual shift. A fling skips that path and jumps by a number of rows taken from
 * its velocity. setCurrentItem is the one place that wraps or clamps the index, so drags, flings
 * and callers all follow the same rules.
 */
package com.fennevia.xiexuzhixiang.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 简单的滚轮选择器：以当前项为中心画出可见的几行，上下拖动或快速滑动按行改变当前项；
 * 循环模式下首尾相接。getCurrentItem()是选中项在适配器中的序号。
 */
public class PriceWheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private boolean cyclic;
	private int currentItem;
	/** 拖动中还不够一行的偏移（像素） */
	private float scrollOffset;
	private float lastY;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private final GestureDetector gestureDetector;

	public PriceWheelView(Context context) {
		this(context, null);
	}

	public PriceWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		// Rows are twice the text height: at 18 sp on a density-2 screen that is 36 px of text and
		// 72 px per row.
		itemHeight = (int) (paint.getTextSize() * 2);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 快速滑动：按速度多走几行（约四分之一秒的距离）
				scrollRows(-Math.round(velocityY / 4 / itemHeight));
				return true;
			}
		});
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// A new adapter always starts at its first item, with no leftover drag offset.
		currentItem = 0;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 选中第index项；循环模式下超出范围的序号绕回，否则限制在首尾之间 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no items the selection is left unchanged.
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The double modulo keeps negative indexes in range: index -1 with 5 items gives ((-1
			// % 5) + 5) % 5 = 4.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		invalidate();
	}

	private void scrollRows(int rows) {
		if (rows != 0) {
			setCurrentItem(currentItem + rows);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Asks for exactly visibleItems rows, which the parent's measure spec may still shrink.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		// 中间选中行上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		// Draws one extra row on each side so that a row partly dragged into view still appears; 5
		// visible rows give half = 3, so seven rows from i = -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			// Only the centered row at rest is black; during a drag every row is gray.
			paint.setColor(i == 0 && scrollOffset == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f,
					y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The listener returns true only from onFling, so this branch runs on the UP that ends a
		// fling: the remainder is dropped and the half-row rounding below is skipped.
		if (gestureDetector.onTouchEvent(event)) {
			scrollOffset = 0;
			invalidate();
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the drag away.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// 手指向上拖一行，当前项加一
			int rows = (int) (-scrollOffset / itemHeight);
			if (rows != 0) {
				scrollRows(rows);
				scrollOffset += rows * itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手时超过半行就再走一行，然后对齐
			if (Math.abs(scrollOffset) > itemHeight / 2f) {
				scrollRows(scrollOffset > 0 ? -1 : 1);
			}
			// Whatever the outcome, the wheel comes to rest with its selection centered.
			scrollOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
