/*
 * Shows the return records for one order in a plain list. The "code" and "webcode" extras from the
 * starting intent are sent once through OrderHttp.getOrderReturn, and the callback hands the rows
 * to ReturnListAdapter. There is no paging or refresh, and the back key and title exit button
 * close the screen.
 */
package com.fennevia.xiexuzhixiang.listact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.listact.adapter.ReturnListAdapter;
import com.fennevia.xiexuzhixiang.model.OrderReturn;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.List;

public class OrderReturnListActivity extends ActionBarActivity implements
		View.OnClickListener {

	private ListView mListView;
	private List<OrderReturn> mList;
	private ReturnListAdapter oladapter;

	private ProgressDialog pdialog_http;// loading框

	private TextView tv_title, tv_choose;
	private OrderHttp orderHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuihuolist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();
		initTitle();
		initViews();
	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("退货单");
		tv_choose = (TextView) view.findViewById(R.id.tv_setting);
		tv_choose.setVisibility(View.GONE);
	}

	private void initViews() {
		pdialog_http = new ProgressDialog(this);
		pdialog_http.setMessage("请稍后...");

		orderHttp = new OrderHttp();

		mList = new ArrayList<OrderReturn>();
		mListView = (ListView) findViewById(R.id.list_tuihuolist);

		oladapter = new ReturnListAdapter(OrderReturnListActivity.this, mList);
		mListView.setAdapter(oladapter);

		Intent intent = getIntent();
		// Both extras are passed on as received, including null when absent.
		String code = intent.getStringExtra("code");
		String webcode = intent.getStringExtra("webcode");
		getList(true, code, webcode);

	}

	private void getList(final boolean show, String code, String webcode) {

		if (show) {
			pdialog_http.show();
		}
		orderHttp.getOrderReturn(code, webcode,
				OrderReturnListActivity.this, new OrderHttp.GetOrderReturnCallback() {
					@Override
					public void getOrderReturnCallback(List<OrderReturn> orderlist) {
						// null means no return rows: the list stays empty.
						if (orderlist != null) {
							oladapter.addDate(orderlist);
						}
						// Dismissed whether or not show was true; dismissing a dialog that is not
						// showing has no effect.
						if (pdialog_http != null) {
							pdialog_http.dismiss();
						}
					}
				});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Calls finish and still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Only the title exit button has this activity as click listener.
		switch (v.getId()) {
		case R.id.lay_exit:
			finish();
			break;
		}
	}

}
