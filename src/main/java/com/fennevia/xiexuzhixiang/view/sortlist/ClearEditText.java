/*
 * Sets a gray oval made in code as the right compound drawable only while there is text, and a
 * TextWatcher keeps it in step with each change. An ACTION_UP inside the strip the icon takes up
 * clears the text, and the watcher then hides the icon.
 */
package com.fennevia.xiexuzhixiang.view.sortlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示一个灰色圆形清除图标（代码画的，约20dp），
 * 手指在图标范围内抬起时清空内容。
 */
public class ClearEditText extends EditText {

	private GradientDrawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		mClearDrawable = new GradientDrawable();
		mClearDrawable.setShape(GradientDrawable.OVAL);
		mClearDrawable.setColor(Color.LTGRAY);
		mClearDrawable.setSize(size, size);
		// setCompoundDrawables uses the bounds as given, so they must be set here; size is 20dp in
		// pixels.
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(length() > 0);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void setClearIconVisible(boolean visible) {
		// Keeps the current left, top and bottom drawables and replaces only the right one.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
				visible ? mClearDrawable : null, getCompoundDrawables()[3]);
	}

	/** 在清除图标范围内抬起手指即清空 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			float x = event.getX();
			// The strip between the total right padding, which includes the drawable, and the
			// plain right padding is where the icon sits.
			if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
				setText("");
			}
		}
		// The event is passed on in every case, so normal cursor and focus handling still runs.
		return super.onTouchEvent(event);
	}
}
