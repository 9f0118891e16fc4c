/*
 * Builds a feedback form that can be tied to one order. Tapping the selector text, the arrow or
 * the order number opens OrderListActivity with request code 100. When that screen returns data,
 * the chosen Order is read from the OrderManager singleton, kept in order, and shown in a detail
 * table. Submitting sends the trimmed feedback text together with the order's company id, order
 * code and company name through FanKuiHttp.TijiaoFankui. The table's views are bound once in
 * inittable during onCreate, before any result can fill them.
 */
package com.fennevia.xiexuzhixiang.me.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.listact.ui.OrderListActivity;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang.net.FanKuiHttp;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang8089.R;

public class FankuiActivity extends ActionBarActivity implements
		View.OnClickListener {
	private EditText et_fankui;
	private RelativeLayout rl_dingdan;
	private ImageView iv_jiantou;
	private TextView tv_num, tv_xuanze;

	/**
	 * Holds the order detail table. INVISIBLE keeps its space in the layout while no order is
	 * chosen.
	 */
	private ScrollView sc_table;
	// 选中的订单
	private Order order = new Order();
	/**
	 * Each PBDO_* view is one cell of the included order table. They are bound in inittable and
	 * filled from an Order in setTabletext.
	 */
	private TextView PBDO_start_tm;
	private TextView PBDO_OrderCode;
	private TextView PBDO_CmpNm;
	private TextView PBDO_BuyCode;
	private TextView PBDO_PBCorrugatedLine;
	private TextView PBDO_I_PmNm;
	private TextView PBDO_II_PmNm;
	private TextView PBDO_III_PmNm;
	private TextView PBDO_IV_PmNm;
	private TextView PBDO_V_PmNm;
	private TextView PBDO_VI_PmNm;
	private TextView PBDO_VII_PmNm;
	private TextView PBDO_Width;
	private TextView PBDO_Long;
	private TextView PBDO_BuyNum;
	private TextView PBDO_DeliveryTm;
	private TextView PBDO_I_line;
	private TextView PBDO_II_line;
	private TextView PBDO_III_line;
	private TextView PBDO_IV_line;
	private TextView PBDO_V_line;
	private TextView PBDO_VI_line;
	private TextView PBDO_VII_line;
	private TextView PBDO_VIII_line;

	/**
	 * Handed to FanKuiHttp.TijiaoFankui so that its replies come back on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fankui);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();

		initTitle();
		initViews();
		// Must run in onCreate so that the PBDO_* fields are set before onActivityResult calls
		// setTabletext.
		inittable();
	}

	private void initViews() {

		sc_table = (ScrollView) findViewById(R.id.sc_table);
		// The table, arrow and order number stay hidden until onActivityResult receives a chosen
		// order.
		sc_table.setVisibility(View.INVISIBLE);

		rl_dingdan = (RelativeLayout) findViewById(R.id.rl_dingdan);
		iv_jiantou = (ImageView) findViewById(R.id.iv_jiantou);
		et_fankui = (EditText) findViewById(R.id.et_fankui);
		tv_xuanze = (TextView) findViewById(R.id.tv_xuanze);
		tv_num = (TextView) findViewById(R.id.tv_num);

		// All three views open the same order picker; see the matching cases in onClick.
		tv_xuanze.setOnClickListener(this);
		iv_jiantou.setOnClickListener(this);
		tv_num.setOnClickListener(this);

		iv_jiantou.setVisibility(View.INVISIBLE);
		tv_num.setVisibility(View.INVISIBLE);

	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("新建反馈");

		TextView tv_choose = (TextView) view.findViewById(R.id.tv_setting);
		tv_choose.setText("提交");
		tv_choose.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_xuanze:
			// Request code 100 links the picker's reply to onActivityResult. The extra "key" =
			// "fankui" is passed on to the list screen.
			Intent intent = new Intent(this, OrderListActivity.class);
			intent.putExtra("key", "fankui");
			startActivityForResult(intent, 100);
			break;
		case R.id.iv_jiantou:
			Intent intent1 = new Intent(this, OrderListActivity.class);
			intent1.putExtra("key", "fankui");
			startActivityForResult(intent1, 100);
			break;
		case R.id.tv_num:
			Intent intent2 = new Intent(this, OrderListActivity.class);
			intent2.putExtra("key", "fankui");
			startActivityForResult(intent2, 100);
			break;
		case R.id.lay_exit:
			finish();
			break;
		case R.id.tv_setting:
			// The text is sent as typed and trimmed, even when empty. No order has to be chosen
			// first: then the order's fields go empty too.
			tijiao(order.PBDO_CmpId, et_fankui.getText().toString().trim(),
					order.PBDO_OrderCode, order.PBDO_CmpNm);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// Only a non-null data intent counts, and resultCode is not checked. The chosen order
			// is not read from data but from OrderManager, so the list screen has to store it
			// there before returning.
			if (data != null) {
				// Replacing the field means the next submit uses this order's id, code and name.
				order = OrderManager.getInstance().getOrder();
				tv_num.setText(order.PBDO_OrderCode);
				sc_table.setVisibility(View.VISIBLE);
				tv_num.setVisibility(View.VISIBLE);
				iv_jiantou.setVisibility(View.VISIBLE);
				// Fetches the order from OrderManager a second time rather than using the order
				// field.
				setTabletext(OrderManager.getInstance().getOrder());
			}
			break;
		}
	}

	/**
	 * Prepends the logged-in user's LoginHttp.CMGT_ID and passes handler and this activity along
	 * for the reply.
	 */
	private void tijiao(String FB_CmpId, String FB_Content,
			String FB_BoardOrderNum, String FB_CmpNm) {
		FanKuiHttp.TijiaoFankui(LoginHttp.CMGT_ID, FB_CmpId, FB_Content,
				FB_BoardOrderNum, FB_CmpNm, handler, this);
	}

	private void inittable() {

		// Looks up the cells inside the included in_table view, so the ids resolve within that
		// table.
		View view = findViewById(R.id.in_table);

		PBDO_start_tm = (TextView) view.findViewById(R.id.PBDO_start_tm);
		PBDO_OrderCode = (TextView) view.findViewById(R.id.PBDO_OrderCode);
		PBDO_CmpNm = (TextView) view.findViewById(R.id.PBDO_CmpNm);
		PBDO_BuyCode = (TextView) view.findViewById(R.id.PBDO_BuyCode);
		PBDO_PBCorrugatedLine = (TextView) view
				.findViewById(R.id.PBDO_PBCorrugatedLine);
		PBDO_I_PmNm = (TextView) view.findViewById(R.id.PBDO_I_PmNm);
		PBDO_II_PmNm = (TextView) view.findViewById(R.id.PBDO_II_PmNm);
		PBDO_III_PmNm = (TextView) view.findViewById(R.id.PBDO_III_PmNm);
		PBDO_IV_PmNm = (TextView) view.findViewById(R.id.PBDO_IV_PmNm);
		PBDO_V_PmNm = (TextView) view.findViewById(R.id.PBDO_V_PmNm);
		PBDO_VI_PmNm = (TextView) view.findViewById(R.id.PBDO_VI_PmNm);
		PBDO_VII_PmNm = (TextView) view.findViewById(R.id.PBDO_VII_PmNm);
		PBDO_Width = (TextView) view.findViewById(R.id.PBDO_Width);
		PBDO_Long = (TextView) view.findViewById(R.id.PBDO_Long);
		PBDO_BuyNum = (TextView) view.findViewById(R.id.PBDO_BuyNum);
		PBDO_DeliveryTm = (TextView) view.findViewById(R.id.PBDO_DeliveryTm);
		PBDO_I_line = (TextView) view.findViewById(R.id.PBDO_I_line);
		PBDO_II_line = (TextView) view.findViewById(R.id.PBDO_II_line);
		PBDO_III_line = (TextView) view.findViewById(R.id.PBDO_III_line);
		PBDO_IV_line = (TextView) view.findViewById(R.id.PBDO_IV_line);
		PBDO_V_line = (TextView) view.findViewById(R.id.PBDO_V_line);
		PBDO_VI_line = (TextView) view.findViewById(R.id.PBDO_VI_line);
		PBDO_VII_line = (TextView) view.findViewById(R.id.PBDO_VII_line);
		PBDO_VIII_line = (TextView) view.findViewById(R.id.PBDO_VIII_line);

	}

	/**
	 * Copies each Order field into its cell as given, then lets settextyaxian overwrite the line
	 * cells.
	 */
	private void setTabletext(Order order) {
		PBDO_start_tm.setText(order.PBDO_start_tm);
		PBDO_OrderCode.setText(order.PBDO_OrderCode);
		PBDO_CmpNm.setText(order.PBDO_CmpNm);
		PBDO_BuyCode.setText(order.PBDO_BuyCode);
		PBDO_PBCorrugatedLine.setText(order.PBDO_PBCorrugatedLine);
		PBDO_I_PmNm.setText(order.PBDO_I_PmNm);
		PBDO_II_PmNm.setText(order.PBDO_II_PmNm);
		PBDO_III_PmNm.setText(order.PBDO_III_PmNm);
		PBDO_IV_PmNm.setText(order.PBDO_IV_PmNm);
		PBDO_V_PmNm.setText(order.PBDO_V_PmNm);
		PBDO_VI_PmNm.setText(order.PBDO_VI_PmNm);
		PBDO_VII_PmNm.setText(order.PBDO_VII_PmNm);
		PBDO_Width.setText(order.PBDO_Width);
		PBDO_Long.setText(order.PBDO_Long);
		PBDO_BuyNum.setText(order.PBDO_BuyNum);
		PBDO_DeliveryTm.setText(order.PBDO_DeliveryTm);
		PBDO_I_line.setText(order.PBDO_I_line);
		PBDO_II_line.setText(order.PBDO_II_line);
		PBDO_III_line.setText(order.PBDO_III_line);
		PBDO_IV_line.setText(order.PBDO_IV_line);
		PBDO_V_line.setText(order.PBDO_V_line);
		PBDO_VI_line.setText(order.PBDO_VI_line);
		PBDO_VII_line.setText(order.PBDO_VII_line);
		PBDO_VIII_line.setText(order.PBDO_VIII_line);
		settextyaxian(order);
	}

	/**
	 * Any of the eight line values equal to exactly "0" is shown as "无". For example, "0" becomes
	 * 无, while "00" or "3" are shown unchanged. Each of the eight fields must be non-null, because
	 * equals is called on it.
	 */
	private void settextyaxian(Order order) {

		if (order.PBDO_I_line.equals("0")) {
			PBDO_I_line.setText("无");
		}
		if (order.PBDO_II_line.equals("0")) {
			PBDO_II_line.setText("无");
		}
		if (order.PBDO_III_line.equals("0")) {
			PBDO_III_line.setText("无");
		}
		if (order.PBDO_IV_line.equals("0")) {
			PBDO_IV_line.setText("无");
		}
		if (order.PBDO_V_line.equals("0")) {
			PBDO_V_line.setText("无");
		}
		if (order.PBDO_VI_line.equals("0")) {
			PBDO_VI_line.setText("无");
		}
		if (order.PBDO_VII_line.equals("0")) {
			PBDO_VII_line.setText("无");
		}
		if (order.PBDO_VIII_line.equals("0")) {
			PBDO_VIII_line.setText("无");
		}

	}

}
