/*
 * Collects order filter criteria from ten text fields and, when the done button is tapped, returns
 * them to the caller as an OrderListShaixuanModel under the extra "shaixuan" with RESULT_OK. The
 * exit button finishes without a result, so the caller keeps its previous filters. Each of the two
 * delivery-date fields opens a DateDialog when a touch is released, after the soft keyboard is
 * hidden.
 */
package com.fennevia.xiexuzhixiang.listact.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.OrderListShaixuanModel;
import com.fennevia.xiexuzhixiang.view.wheel.DateDialog;
import com.fennevia.xiexuzhixiang8089.R;

/**
 * 订单模块关于订单删选列表
 */
public class ShaiXuanActivity extends ActionBarActivity implements
		View.OnClickListener, View.OnTouchListener {
	private TextView tv_title;
	private TextView tv_choose;

	/**
	 * Overlay handed to DateDialog. It starts invisible.
	 */
	private View viewBigGray;
	private EditText et_caigoudan, et_lengxing, et_zhikuanmin, et_zhikuanmax,
			et_zhichangmin, et_zhichangmax, et_shuliangmin, et_shuliangmax,
			et_jiaoqimin, et_jiaoqimax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shaixuan);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 锁定竖屏
		getSupportActionBar().hide();
		initTitle();
		initViews();
	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("筛选条件");

		tv_choose = (TextView) view.findViewById(R.id.tv_setting);
		// The title's right-hand button becomes the done button that returns the filters.
		tv_choose.setVisibility(View.VISIBLE);
		tv_choose.setText("完成");
		tv_choose.setOnClickListener(this);
	}

	private void initViews() {
		viewBigGray = findViewById(R.id.vbiggray);
		viewBigGray.setVisibility(View.INVISIBLE);
		et_caigoudan = (EditText) findViewById(R.id.tv_caigoudan);
		et_lengxing = (EditText) findViewById(R.id.tv_lengxing);
		et_zhikuanmin = (EditText) findViewById(R.id.tv_zhikuanmin);
		et_zhikuanmax = (EditText) findViewById(R.id.tv_zhikuanmax);
		et_zhichangmin = (EditText) findViewById(R.id.tv_zhichangmin);
		et_zhichangmax = (EditText) findViewById(R.id.tv_zhichangmax);
		et_shuliangmin = (EditText) findViewById(R.id.tv_shuliangmin);
		et_shuliangmax = (EditText) findViewById(R.id.tv_shuliangmax);
		et_jiaoqimin = (EditText) findViewById(R.id.tv_jiaoqimin);
		et_jiaoqimax = (EditText) findViewById(R.id.tv_jiaoqimax);

		// 日期选择对话框
		et_jiaoqimin.setOnTouchListener(this);
		et_jiaoqimax.setOnTouchListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lay_exit:
				finish();
				break;
			case R.id.tv_setting:
				// 将筛选值返回
				String caigoudan = et_caigoudan.getText().toString();
				String CLNPN = et_lengxing.getText().toString();
				String zhikuanmin = et_zhikuanmin.getText().toString();
				String zhikuanmax = et_zhikuanmax.getText().toString();
				String zhichangmin = et_zhichangmin.getText().toString();
				String zhichangmax = et_zhichangmax.getText().toString();
				String shuliangmin = et_shuliangmin.getText().toString();
				String shuliangmax = et_shuliangmax.getText().toString();
				String jiaoqimin = et_jiaoqimin.getText().toString();
				String jiaoqimax = et_jiaoqimax.getText().toString();

				// Field texts are passed as typed, so an empty field becomes an empty string in
				// the model. The argument order must follow the constructor's min/max pairs.
				OrderListShaixuanModel mShaixuanModel = new OrderListShaixuanModel(
						caigoudan, CLNPN, zhikuanmin, zhikuanmax, zhichangmin,
						zhichangmax, shuliangmin, shuliangmax, jiaoqimin,
						jiaoqimax);
				Intent intent = new Intent();
				// The key "shaixuan" must match what the order list screens read with
				// getSerializableExtra.
				intent.putExtra("shaixuan", mShaixuanModel);
				setResult(Activity.RESULT_OK, intent); // 将信息返回
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void closeInput(View view) {
		// Hides the keyboard only when the window's soft input mode is 0, meaning no state or
		// adjust flags are set.
		if (getWindow().getAttributes().softInputMode == 0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a touch opens the picker, so each tap shows a single dialog.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
				case R.id.tv_jiaoqimin:
					closeInput(v);
					WindowManager wm = this.getWindowManager();
					// The dialog receives the display width in pixels along with the touched field
					// and the overlay.
					int width = wm.getDefaultDisplay().getWidth();
					DateDialog dateDialog = new DateDialog();
					dateDialog.showDateDialog(this, et_jiaoqimin, width,
							viewBigGray);
					break;
				case R.id.tv_jiaoqimax:
					closeInput(v);
					WindowManager wm1 = this.getWindowManager();
					int width1 = wm1.getDefaultDisplay().getWidth();
					DateDialog dateDialog1 = new DateDialog();
					dateDialog1.showDateDialog(this, et_jiaoqimax, width1,
							viewBigGray);
					break;
			}

		}
		// Returning false lets the field go on with its normal touch handling after the dialog is
		// opened.
		return false;
	}

}
