/*
 * Each of the 27 letters gets an equal slice of the view height. onDraw paints the letters in
 * their slices, and onTouchEvent maps the finger's y to a slice. choose links the two, since a
 * touch updates it and invalidates the view, and drawing highlights that letter. The listener
 * fires only when the slice changes, not on every move.
 */
package com.fennevia.xiexuzhixiang.view.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引栏：A到Z和#排成一列。手指按下或滑动到某个字母时回调监听器，
 * 并在setTextView给的TextView中显示该字母；抬起后隐藏。
 * 字母序号 = (int) (y / 高度 * 字母数)。
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", "#" };

	/** 触摸字母改变的回调 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private TextView mTextDialog;
	/** 当前按住的字母序号，-1为没有 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Float division keeps the slices from drifting; for example, a height of 540 gives 20 per
		// letter.
		float singleHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			paint.setFakeBoldText(i == choose);
			// Puts the baseline half a text size below the middle of the slice, which roughly
			// centres each letter.
			float y = singleHeight * i + (singleHeight + paint.getTextSize()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (getHeight() > 0) {
				// Example: with height 540, y 100 gives 100 / 540 * 27 = 5, so the letter is F. A
				// y at or past the bottom gives 27 or more and is ignored.
				int index = (int) (event.getY() / getHeight() * LETTERS.length);
				if (index != choose && index >= 0 && index < LETTERS.length) {
					choose = index;
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[index]);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(LETTERS[index]);
						mTextDialog.setVisibility(View.VISIBLE);
					}
					invalidate();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Every event is claimed, so the sidebar keeps getting the whole gesture.
		return true;
	}
}
