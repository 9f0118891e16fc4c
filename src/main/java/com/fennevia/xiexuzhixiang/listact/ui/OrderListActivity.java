/*
 * Shows a pageable list of orders that the user can sort, narrow to one factory, or filter through
 * a separate filter screen, and lets them pick an order. Every reload goes through getList, which
 * resets the page offset to zero and sends the current sort label, factory (changQu) and filter
 * (shaixuan) to OrderHttp; the callback hands the returned rows to the shared adapter. onLoadMore
 * sends the same parameters with a larger offset and the server max id. The sort popup, the
 * factory popup, pull-to-refresh and the filter result each clear the adapter first and then
 * reload. A chosen order is stored in OrderManager, and the caller's "key" extra decides what
 * happens next.
 */
package com.fennevia.xiexuzhixiang.listact.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.home.adapter.ChangquAdapter;
import com.fennevia.xiexuzhixiang.listact.adapter.ListViewSingleTextAdapter;
import com.fennevia.xiexuzhixiang.listact.adapter.OrderListAdapter;
import com.fennevia.xiexuzhixiang.me.ui.FankuiActivity;
import com.fennevia.xiexuzhixiang.model.ChangQu;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderListShaixuanModel;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.tools.OrderStateType;
import com.fennevia.xiexuzhixiang.view.sortlist.ChangquComparator;
import com.fennevia.xiexuzhixiang.view.sortlist.CharacterParser;
import com.fennevia.xiexuzhixiang.view.sortlist.ClearEditText;
import com.fennevia.xiexuzhixiang.view.sortlist.SideBar;
import com.fennevia.xiexuzhixiang.view.xlist.XListView;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderListActivity extends ActionBarActivity implements
		View.OnClickListener , XListView.IXListViewListener {

	/**
	 * Pull-to-refresh list; the activity is its listener for both refresh and load-more.
	 */
	private XListView mListView;
	/**
	 * Each initViews call replaces it with the fresh list that the new adapter wraps.
	 */
	private List<Order> mList;
	private OrderListAdapter oladapter;

	/**
	 * Shared by every request: getList shows and dismisses it only when called with show=true,
	 * while load-more never shows it.
	 */
	private ProgressDialog pdialog_http;// loading框

	/**
	 * viewBigGray is a dimming overlay shown while either popup is open and hidden in that popup's
	 * dismiss listener; viewSpec is the anchor both popups drop down from.
	 */
	private View viewBigGray, viewSpec;
	private TextView tv_title, tv_choose, tv_sorttype, tv_company, tv_shaixuan;
	private ImageView img_sorttype_arrow, img_company_arrow;
	/**
	 * Sort-type popup, built once in initpop_Sort; pop is the factory popup, which is rebuilt on
	 * each open and nulled when dismissed.
	 */
	private PopupWindow mPopupWindow;

	private PopupWindow pop;
	private OrderHttp orderHttp;
	/**
	 * Order state sent with every request; nothing in this class changes it.
	 */
	private String ORDERTYPE = OrderStateType.getAllType();
	/**
	 * Factory the list is limited to; null means no factory is sent (see the "all factories"
	 * handler).
	 */
	private ChangQu changQu;

	/**
	 * 筛选类
	 */
	private OrderListShaixuanModel shaixuan;

	/**
	 * Sort labels, filled in initViews before initpop_Sort builds the popup adapter from them, so
	 * onCreate must keep that call order.
	 */
	List<String> data;

	/**
	 * 开始当前页id
	 */
	private int endCount = 0;
	/**
	 * 筛选时 请求号
	 */
	private final int RequestCode = 0X101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();
		initTitle();
		initViews();
		initpop_Sort();
	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("所有订单");
		tv_choose = (TextView) view.findViewById(R.id.tv_setting);
		tv_choose.setVisibility(View.GONE);
	}

	private void initViews() {
		orderHttp = new OrderHttp();
		viewBigGray = findViewById(R.id.vbiggray);
		viewSpec = findViewById(R.id.vspace);

		img_sorttype_arrow = (ImageView) findViewById(R.id.img_sorttype_arrow);
		img_company_arrow = (ImageView) findViewById(R.id.img_company_arrow);

		mListView = (XListView) findViewById(R.id.list_orderlist);
		mList = new ArrayList<Order>();
		oladapter = new OrderListAdapter(OrderListActivity.this, mList);
		mListView.setAdapter(oladapter);

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted by one against mList (position 1 maps to mList.get(0)),
				// because the list view counts a row ahead of the orders.
				OrderManager.getInstance().setOrder(mList.get(position - 1));
				// "fankui" hands the order back to the calling screen and closes this one; "main"
				// opens the order detail screen; for any other key the order is only stored.
				if(getIntent().getStringExtra("key").equals("fankui")){
					Intent intent = new Intent(OrderListActivity.this,FankuiActivity.class);
					intent.putExtra("key","order");
					setResult(RESULT_OK,intent);
					finish();
				}else if(getIntent().getStringExtra("key").equals("main")){
					Intent intent = new Intent(OrderListActivity.this,OrderInfoActivity.class);
					startActivity(intent);
				}
			}
		});

		pdialog_http = new ProgressDialog(this);
		pdialog_http.setMessage("请稍候...");

		tv_sorttype = (TextView) findViewById(R.id.tv_sorttype);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);

		tv_sorttype.setOnClickListener(this);
		tv_company.setOnClickListener(this);
		tv_shaixuan.setOnClickListener(this);

		// OrderHttp.changQus is a static list loaded elsewhere; when it has entries the first
		// factory is preselected, otherwise changQu stays null.
		if (OrderHttp.changQus.size() > 0) {
			tv_company.setText(OrderHttp.changQus.get(0).Jcmp_Nm);
			changQu = OrderHttp.changQus.get(0);
		} else {
			tv_company.setText("未知区域");
		}

		// The label text itself is sent as the sort parameter, so the wording here, trailing
		// spaces included, is what the request carries; index 0 is the default.
		data = new ArrayList<String>();
		data.add("交期由远到近");
		data.add("交期由近到远 ");
		data.add("下单日期由远到近");
		data.add("下单日期由近到远 ");
		data.add("数量由多到少");
		data.add("数量由少到多 ");
		data.add("平米数由大到小");
		data.add("平米数由小到大");
		data.add("状态由远到近");
		data.add("状态由近到远 ");
		tv_sorttype.setText(data.get(0));

		getList(true);
	}

	/**
	 * show=true is used for user-triggered reloads, false for pull-to-refresh where the list
	 * header already shows progress.
	 */
	private void getList(final boolean show) {
		if (show) {
			pdialog_http.show();
		}
		endCount = 0;
		if (shaixuan == null) {// 没有筛选
			// The first page sends the literal string "null" where load-more sends
			// OrderHttp.maxidAllOrder.
			orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID, "null",
					tv_sorttype.getText().toString(), changQu, ORDERTYPE,
					OrderListActivity.this, pdialog_http, mListView,
					new OrderHttp.GetOrderCallback() {
						@Override
						public void getOrder(List<Order> list) {
							oladapter.addDate(list);
							oladapter.notifyDataSetChanged();
							if (show && pdialog_http != null) {
								pdialog_http.dismiss();
							}

							// Both stop calls run on every response, so whichever gesture (refresh
							// or load-more) is active gets ended.
							mListView.stopRefresh();
							mListView.stopLoadMore();
						}
					});
		} else {
			// Same request as above with the ten filter fields from the filter screen appended.
			orderHttp.getOrderList_shaixuan(endCount + "", LoginHttp.CMGT_ID,
					"null", tv_sorttype.getText().toString(), changQu,
					ORDERTYPE, shaixuan.caigoudan, shaixuan.CLNPN,
					shaixuan.zhikuanmin, shaixuan.zhikuanmax,
					shaixuan.zhichangmin, shaixuan.zhichangmax,
					shaixuan.shuliangmin, shaixuan.shuliangmax,
					shaixuan.jiaoqimin, shaixuan.jiaoqimax,

					OrderListActivity.this, pdialog_http, mListView,
					new OrderHttp.GetOrderCallback() {

						@Override
						public void getOrder(List<Order> list) {
							oladapter.addDate(list);
							oladapter.notifyDataSetChanged();
							if (show && pdialog_http != null) {
								pdialog_http.dismiss();
							}

							mListView.stopRefresh();
							mListView.stopLoadMore();
						}

					});
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a result carrying the "shaixuan" extra replaces the filter; resultCode is not
		// checked. The filter then stays in force for later refreshes and load-mores.
		if (requestCode == RequestCode && data != null
				&& data.hasExtra("shaixuan")) {
			shaixuan = (OrderListShaixuanModel) data
					.getSerializableExtra("shaixuan");

			endCount = 0;
			// The old rows are cleared and the view notified before reloading, so the new filter's
			// rows are not mixed with the old ones.
			oladapter.cleandata();
			oladapter.notifyDataSetChanged();
			getList(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		endCount = 0;
		oladapter.cleandata();
		oladapter.notifyDataSetChanged();

		getList(false);
	}

	@Override
	public void onLoadMore() {
		// Unlike getList this does not reset the offset or show the dialog; it passes the server's
		// max id so later pages line up with the first.
		endCount = endCount + 3;
		if (shaixuan == null) {// 没有筛选
			orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID,
					OrderHttp.maxidAllOrder, tv_sorttype.getText().toString(),
					changQu, ORDERTYPE, OrderListActivity.this, pdialog_http,
					mListView, new OrderHttp.GetOrderCallback() {
						@Override
						public void getOrder(List<Order> list) {
							oladapter.addDate(list);
							oladapter.notifyDataSetChanged();
							mListView.stopRefresh();
							mListView.stopLoadMore();
						}
					});
		} else {
			orderHttp.getOrderList_shaixuan(endCount + "", LoginHttp.CMGT_ID,
					OrderHttp.maxidAllOrder, tv_sorttype.getText().toString(),
					changQu, ORDERTYPE, shaixuan.caigoudan, shaixuan.CLNPN,
					shaixuan.zhikuanmin, shaixuan.zhikuanmax,
					shaixuan.zhichangmin, shaixuan.zhichangmax,
					shaixuan.shuliangmin, shaixuan.shuliangmax,
					shaixuan.jiaoqimin, shaixuan.jiaoqimax,

					OrderListActivity.this, pdialog_http, mListView,
					new OrderHttp.GetOrderCallback() {
						@Override
						public void getOrder(List<Order> list) {
							oladapter.addDate(list);
							oladapter.notifyDataSetChanged();
							mListView.stopRefresh();
							mListView.stopLoadMore();
						}

					});
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_sorttype:
			// The overlay and up arrow shown here are reset by the popup's dismiss listener.
			mPopupWindow.showAsDropDown(viewSpec);// 在某个控件的下方显示
			img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_up_01);
			viewBigGray.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_company:
			// showListDialog flips the arrow itself; the overlay is hidden when that popup is
			// dismissed.
			showListDialog(OrderHttp.changQus);
			viewBigGray.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_shaixuan:
			Intent intent = new Intent(this, ShaiXuanActivity.class);
			startActivityForResult(intent, RequestCode);
			break;
		case R.id.lay_exit:
			finish();
			break;
		}
	}

	/**
	 * 排序单选
	 */
	private void initpop_Sort() {
		View popupView = getLayoutInflater().inflate(
				R.layout.layout_pop_sorttype, null);
		// Focusable (last argument true), and a background drawable is set so touches outside can
		// dismiss it.
		mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		ListView listView = (ListView) popupView
				.findViewById(R.id.lv_pop_sorttype);
		ListViewSingleTextAdapter listViewAdapter = new ListViewSingleTextAdapter(
				data, this);
		listView.setAdapter(listViewAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen label becomes the sort parameter read by getList.
				tv_sorttype.setText(data.get(position));

				oladapter.cleandata();
				getList(true);

				mPopupWindow.dismiss();
			}

		});

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				viewBigGray.setVisibility(View.GONE);
				img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_down_01);
			}
		});
	}

	/**
	 * 
	 * 功能描述：传入企业客户集合，根据按键输入动态显示客户名称 返回类型：void
	 * 
	 * @param list
	 *            企业客户集合
	 */
	private void showListDialog(final ArrayList<ChangQu> list) {
		View view = getLayoutInflater()
				.inflate(R.layout.layout_trade_custom_quan, null);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(false);
		pop.setFocusable(true);
		Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
		pop.setBackgroundDrawable(transparentDrawable);
		pop.showAsDropDown(viewSpec);

		img_company_arrow.setImageResource(R.drawable.ic_arrow_up_01);

		TextView tv_allcompany = (TextView) view
				.findViewById(R.id.tv_allcompany);
		tv_allcompany.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null changQu stands for all factories. The list is reloaded without a factory.
				changQu = null;
				tv_company.setText("全部厂家");
				oladapter.cleandata();
				getList(true);

				pop.dismiss();
			}
		});

		final ChangquComparator changquComparator = new ChangquComparator();// 设置字母顺序排列
		SideBar sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		TextView dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		final ClearEditText mClearEditText = (ClearEditText) view
				.findViewById(R.id.filter_edit);
		final ListView custom_list = (ListView) view
				.findViewById(R.id.custom_list);
		// filledData sets sort letters on the same ChangQu objects, so the entries of the
		// passed-in list are updated too; only the new list is sorted.
		List<ChangQu> SourceDateList = filledData(list);
		Collections.sort(SourceDateList, changquComparator);
		final ChangquAdapter adapter = new ChangquAdapter(
				OrderListActivity.this, SourceDateList);
		custom_list.setAdapter(adapter);

		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				/**
				 * 根据输入框中的值来过滤数据并更新ListView
				 */
				adapter.searchList(mClearEditText.getText().toString(), list,
						adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/** 设置右侧[A-Z]快速导航栏触摸监听 */
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				/** 该字母首次出现的位置 */
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					custom_list.setSelection(position);
				}
			}

		});

		custom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from the adapter's current list, which reflects any search filtering, so
				// position matches the row tapped; this list has no header, so there is no offset.
				if (adapter.getList() != null && adapter.getList().size() > 0) {
					changQu = adapter.getList().get(position);

					tv_company.setText(changQu.Jcmp_Nm);
					
					oladapter.cleandata();
					getList(true);
					
					pop.dismiss();
				}
			}
		});

		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Cleared so a stale popup is not kept; the next open builds a fresh one.
				pop = null;
				viewBigGray.setVisibility(View.GONE);
				img_company_arrow.setImageResource(R.drawable.ic_arrow_down_01);
			}
		});
	}

	/**
	 * 
	 * 功能描述：转换成汉语拼音集合
	 * 
	 * @param date
	 *            List<ChangQu>
	 * @return List<ChangQu>
	 * 
	 */
	@SuppressLint("DefaultLocale")
	private List<ChangQu> filledData(List<ChangQu> date) {
		List<ChangQu> mSortList = new ArrayList<ChangQu>();

		CharacterParser characterParser = CharacterParser.getInstance();

		for (int i = 0; i < date.size(); i++) {
			ChangQu mark = date.get(i);
			String pinyin = characterParser.getSpelling(mark.Jcmp_Nm);
			String sortString = "";
			if (!pinyin.equals("")) {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			if (sortString.matches("[A-Z]")) {
				mark.setSortLetters(sortString.toUpperCase());
			} else {
				mark.setSortLetters("#");
			}
			mSortList.add(mark);
		}

		return mSortList;
	}
}
