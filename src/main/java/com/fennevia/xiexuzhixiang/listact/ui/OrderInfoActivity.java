/*
 * Shows the details of the order held by the OrderManager singleton and lets the user act on it.
 * onCreate fixes portrait mode, hides the action bar, then binds the title bar, the detail table
 * and the status list in that order. The table is filled straight from the order's fields. The
 * status history comes from OrderHttp through a callback that fills the adapter and resizes the
 * list. The order's isExist code decides the title button: "7" opens the return list, "1" opens
 * the order editor. When the code is "5", tapping a history row opens a map for the plate number
 * found in its remark.
 */
package com.fennevia.xiexuzhixiang.listact.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.listact.adapter.OrderStateLineAdapter;
import com.fennevia.xiexuzhixiang.map.OrderSingleMarkerActivity;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderGuiji;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.neworder.ui.NewOrderActivity;
import com.fennevia.xiexuzhixiang.tools.PrintTools;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.List;

/**
 * The activity is its own listener for both the title-bar clicks and the history-list item taps.
 */
public class OrderInfoActivity extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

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
	private ScrollView sc_table;
	private OrderStateLineAdapter adapter;
	private ListView iv_zhuangtai;
	private TextView tv_nodata;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			default:
				break;
			}
		};
	};
	/**
	 * Title-bar action view; initTitle sets its label and visibility from isExist, and onClick
	 * dispatches on the same codes.
	 */
	TextView tv_choose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();
		// inittable must run before initViews, because initViews calls setTabletext, which writes
		// into the views that inittable binds.
		initTitle();
		inittable();
		initViews();
	}

	private void initViews() {
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		// Hidden at first; it is shown only when the history callback gets a null or empty list.
		tv_nodata.setVisibility(View.GONE);
		sc_table = (ScrollView) findViewById(R.id.sc_table);
		adapter = new OrderStateLineAdapter(this);
		iv_zhuangtai = (ListView) findViewById(R.id.iv_zhuangtai);
		iv_zhuangtai.setAdapter(adapter);
		iv_zhuangtai.setOnItemClickListener(this);
		// Sets the height from whatever the new adapter holds now; the callback in getlinedata
		// measures it again once the rows arrive.
		setListViewHeight(iv_zhuangtai);
		setTabletext(OrderManager.getInstance().getOrder());
		getlinedata(OrderManager.getInstance().getOrder());
	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		tv_choose = (TextView) view.findViewById(R.id.tv_setting);
		// isExist is compared with equals on the field itself, so the order and its isExist must
		// be non-null here.
		if (OrderManager.getInstance().getOrder().isExist.equals("7")) {
			tv_choose.setVisibility(View.VISIBLE);
			tv_choose.setText("退货单");

		} else if (OrderManager.getInstance().getOrder().isExist.equals("1")) {
			tv_choose.setVisibility(View.VISIBLE);
			tv_choose.setText("修改");
		} else {
			tv_choose.setVisibility(View.INVISIBLE);
		}
		tv_choose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.lay_exit:
			finish();
			break;
		case R.id.tv_setting:
			// Reads the order again at click time and uses the same codes as initTitle, so the
			// action matches the label shown.
			if (OrderManager.getInstance().getOrder().isExist.equals("7")) {
				intent = new Intent(this, OrderReturnListActivity.class);
				intent.putExtra("code", OrderManager.getInstance().getOrder().OrderCode_ERP);
				intent.putExtra("webcode", OrderManager.getInstance().getOrder().PBDO_OrderCode);
				startActivity(intent);
			} else if (OrderManager.getInstance().getOrder().isExist.equals("1")) {
				intent = new Intent(this, NewOrderActivity.class);
				intent.putExtra("IntentFormType", "ListActChange");
				intent.putExtra("orderInfo", OrderManager.getInstance().getOrder());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Gives the ListView a fixed height that fits every row, so the whole list shows inside the
	 * sc_table ScrollView. It sums each row's measured height plus one divider between each pair
	 * of rows. For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With
	 * zero rows the sum is 0 and the divider term is minus one divider height.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// A null convertView makes the adapter build a new row view for each position just for
			// measuring.
			View listItem = listAdapter.getView(i, null, listView);
			// Both measure specs are 0, which means UNSPECIFIED, so each row reports its natural,
			// unconstrained height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * IDs are looked up inside the included in_table view, not the whole content view.
	 */
	private void inittable() {
		View view = findViewById(R.id.in_table);
		PBDO_start_tm = (TextView) view.findViewById(R.id.PBDO_start_tm);
		PBDO_OrderCode = (TextView) view.findViewById(R.id.PBDO_OrderCode);
		PBDO_CmpNm = (TextView) view.findViewById(R.id.PBDO_CmpNm);
		PBDO_BuyCode = (TextView) view.findViewById(R.id.PBDO_BuyCode);
		PBDO_PBCorrugatedLine = (TextView) view.findViewById(R.id.PBDO_PBCorrugatedLine);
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
	 * Copies the order's strings to the table as they are; settextyaxian then rewrites some of the
	 * line cells.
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

		// Must come after the line setText calls above, or its replacement text would be
		// overwritten.
		settextyaxian(order);

	}

	/**
	 * Requests the status history by order code, passing this activity as the context. The
	 * callback passes a non-empty list to adapter.adddate and refreshes the list. Because
	 * setListViewHeight pins the height, it has to be measured again after the data changes.
	 */
	private void getlinedata(Order order) {
		OrderHttp orderhttp = new OrderHttp();
		orderhttp.getOrderStatuHis(order.PBDO_OrderCode, this, new OrderHttp.GetOrderStateCallback() {

			@Override
			public void getOrderGuiji(List<OrderGuiji> list) {
				if (list != null && list.size() > 0) {
					adapter.adddate(list);
					adapter.notifyDataSetChanged();
					setListViewHeight(iv_zhuangtai);
				} else {
					// A null or empty result swaps the list for the no-data text.
					tv_nodata.setVisibility(View.VISIBLE);
					iv_zhuangtai.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are acted on only for orders whose isExist is "5"; in every other state the tap is
		// ignored.
		if (OrderManager.getInstance().getOrder().isExist.equals("5")) {
			// The position indexes the adapter's own data list, which backs the rows shown.
			OrderGuiji gj = adapter.getData().get(position);
			// Accepts the label with either a full-width or an ASCII colon.
			if (gj.Remark.contains("车牌号：") || gj.Remark.contains("车牌号:")) {
				PrintTools.printbyLogError("测试", "车牌号：" + gj.Remark);
				// The remark is split on ASCII or full-width commas, and the first segment holding
				// the label wins. For example, "X,车牌号： A1 ,Y" splits into "X", "车牌号： A1 " and "Y",
				// which yields "A1". The label itself has no comma, so some segment always
				// contains it once the check above passes.
				String[] split = gj.Remark.split(",|，");
				String carNum = null;
				for (int i = 0; i < split.length; i++) {
					if (split[i].contains("车牌号：")) {
						carNum = split[i].replace("车牌号：", "").trim();
						break;
					} else if (split[i].contains("车牌号:")) {
						carNum = split[i].replace("车牌号:", "").trim();
						break;
					}
				}
				// Sends the plate number and the order's company id to the single-marker map
				// screen.
				Intent intent = new Intent(this, OrderSingleMarkerActivity.class);
				intent.putExtra("CarNum", carNum);
				intent.putExtra("PBDO_CmpId", OrderManager.getInstance().getOrder().PBDO_CmpId);
				startActivity(intent);
			}

		}
	}

	/**
	 * Each of the eight line cells whose order value is exactly "0" shows 无 instead; any other
	 * value keeps the text set by setTabletext. Each line field must be non-null for equals to
	 * run.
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
