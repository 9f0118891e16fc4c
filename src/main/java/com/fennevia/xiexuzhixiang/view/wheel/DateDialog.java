/*
 * Builds a new dialog on each call. It reads the field's date, fills a DatePicker with it and
 * wires the cancel and confirm buttons, plus a dismiss listener that hides grey however the dialog
 * closes. The width and bottom gravity are applied after show(), and grey is made visible last.
 */
package com.fennevia.xiexuzhixiang.view.wheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 日期选择对话框（界面在代码里搭建）：DatePicker加"取消"、"确定"两个按钮，显示在底部、宽度为width。
 * 打开时灰色遮罩grey可见，关闭时设为INVISIBLE；"确定"把选中的日期按yyyy/MM/dd写入输入框。
 * 初始日期是输入框里能解析的日期，否则是今天。
 * 控件带tag："date_picker"、"btn_sure"、"btn_cancle"。
 */
public class DateDialog {

	public void showDateDialog(Activity activity, final EditText editText, int width, final View grey) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
		Calendar c = Calendar.getInstance();
		try {
			// Non-lenient parsing rejects an impossible month or day instead of rolling it over.
			// An empty field also fails, which leaves c at the current time.
			format.setLenient(false);
			c.setTime(format.parse(editText.getText().toString().trim()));
		} catch (ParseException e) {
			// 不是日期：从今天开始
		}

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.setTag("date_picker");
		// Calendar months start at 0, as DatePicker expects, so no adjustment is needed here.
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		root.addView(datePicker, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button btnCancle = new Button(activity);
		btnCancle.setText("取消");
		btnCancle.setTag("btn_cancle");
		Button btnSure = new Button(activity);
		btnSure.setText("确定");
		btnSure.setTag("btn_sure");
		buttons.addView(btnCancle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnSure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(root);

		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing focus makes a value still being typed into the picker take effect
				// before it is read.
				datePicker.clearFocus();
				// getMonth is 0-based, hence the + 1. The text matches the parse pattern, so
				// reopening the dialog starts on the chosen date.
				editText.setText(String.format(Locale.CHINA, "%04d/%02d/%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Runs for both buttons and for a back press or outside touch, so grey is hidden
				// whichever way the dialog closes.
				grey.setVisibility(View.INVISIBLE);
			}
		});

		dialog.show();
		// Applied after show(), once the dialog window exists; the height wraps the content.
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		grey.setVisibility(View.VISIBLE);
	}
}
