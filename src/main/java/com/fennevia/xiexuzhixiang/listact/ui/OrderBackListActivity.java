/*
 * Shows a pull-to-refresh, load-more list of orders of the 退补货 order type, fetched through
 * OrderHttp and narrowed by a sort label, a factory area (changQu) and an optional filter model
 * returned from ShaiXuanActivity. Every reload goes through getList, which resets the offset to
 * zero, and every response callback appends to the adapter, so each path that changes sort, area
 * or filter clears the adapter first. onLoadMore fetches with a larger offset and keeps appending.
 * Tapping a row stores the order in OrderManager and then either returns a result or opens
 * OrderInfoActivity, depending on the launching intent's "key" extra.
 */
package com.fennevia.xiexuzhixiang.listact.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.fennevia.xiexuzhixiang.net.OrderHttp.GetOrderCallback;
import com.fennevia.xiexuzhixiang.tools.OrderStateType;
import com.fennevia.xiexuzhixiang.view.sortlist.ChangquComparator;
import com.fennevia.xiexuzhixiang.view.sortlist.CharacterParser;
import com.fennevia.xiexuzhixiang.view.sortlist.ClearEditText;
import com.fennevia.xiexuzhixiang.view.sortlist.SideBar;
import com.fennevia.xiexuzhixiang.view.sortlist.SideBar.OnTouchingLetterChangedListener;
import com.fennevia.xiexuzhixiang.view.xlist.XListView;
import com.fennevia.xiexuzhixiang.view.xlist.XListView.IXListViewListener;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 退换货订单列表
 * 
 */
public class OrderBackListActivity extends ActionBarActivity implements
		OnClickListener, IXListViewListener {

	private TextView tv_title,tv_choose;
	private TextView tv_sorttype, tv_company,  tv_shaixuan;
	private PopupWindow mPopupWindow;
	private OrderListAdapter oladapter;
	private List<Order> mList;
	private OrderHttp orderHttp;
	private ImageView img_sorttype_arrow, img_company_arrow;
	private XListView mListView;
	private OrderListShaixuanModel shaixuan; // 筛选
	private ChangQu changQu;
	private ProgressDialog pdialog_http;
	private PopupWindow pop;
	private View viewBigGray,viewSpec;
	List<String> data; // 排序内容
	/**
	 * String.valueOf on the enum constant gives its name, and that text is sent as the order type
	 * in every request.
	 */
	private String ORDERTYPE = String.valueOf(OrderStateType.退补货); //订单类型
	/**
	 * Offset text sent with each request: getList resets it to 0 and each onLoadMore adds 3, so
	 * successive load-mores send "3", "6", "9".
	 */
	private int endCount = 0;
	/**
	 * Links the startActivityForResult call for ShaiXuanActivity to the check in onActivityResult.
	 */
	private final int RequestCode = 0x101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().hide();

		// initViews must run before initpop_Sort, because initViews builds the data list that the
		// sort popup's adapter is created from; initViews also starts the first load.
		initTitle();
		initViews();
		initpop_Sort();
	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("退换货订单");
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
		oladapter = new OrderListAdapter(this, mList);
		mListView.setAdapter(oladapter);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			// The clicked position is shifted down by one before indexing mList, so row position 1
			// reads mList index 0.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 把当前订单model保存到manager中
				OrderManager.getInstance().setOrder(mList.get(position - 1));
				// The order travels through the OrderManager singleton, not the intent; "fankui"
				// hands back a result carrying key "order" and closes, "main" opens
				// OrderInfoActivity, and any other value does nothing more.
				if (getIntent().getStringExtra("key").equals("fankui")) {
					// 如果上个activity为 "fankui"
					Intent intent = new Intent(OrderBackListActivity.this,
						FankuiActivity.class); 
				intent.putExtra("key", "order");

				setResult(RESULT_OK, intent);
				finish();
			} else if (getIntent().getStringExtra("key").equals("main")) {
				Intent intent = new Intent(OrderBackListActivity.this,
						OrderInfoActivity.class);
				startActivity(intent);
				
			}
		}});
		

		pdialog_http = new ProgressDialog(this);
		pdialog_http.setMessage("请稍候...");

		tv_sorttype = (TextView) findViewById(R.id.tv_sorttype);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
				
		tv_sorttype.setOnClickListener(this);
		tv_company.setOnClickListener(this);
		tv_shaixuan.setOnClickListener(this);
		
		// Defaults to the first area in OrderHttp.changQus; with an empty list changQu stays null,
		// the same value the all-areas option sets, while the label reads 未知区域.
		if (OrderHttp.changQus.size()>0) {
			tv_company.setText(OrderHttp.changQus.get(0).Jcmp_Nm);
			changQu = OrderHttp.changQus.get(0);
		} else{
			tv_company.setText("未知区域");
		}

		// The chosen label's own text, read back from tv_sorttype, is what getList and onLoadMore
		// send as the sort parameter, so these strings are part of every request.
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
	 * show only controls the progress dialog, shown here and dismissed in the callback when true.
	 * Both branches send offset "0" and the literal "null" as the third argument; the shaixuan
	 * branch also sends the ten filter fields of the current filter model.
	 */
	private void getList(final boolean show) {
		if (show) {
			pdialog_http.show();
		}
		endCount = 0;
		if (shaixuan == null) {
			// 如果不是筛选
			orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID, "null",
					tv_sorttype.getText().toString(), changQu, ORDERTYPE, this,
					pdialog_http, mListView, new GetOrderCallback() {
						@Override
						public void getOrder(List<Order> list) {
							// Appends, so the caller must already have cleared the adapter for a
							// fresh list; stopRefresh and stopLoadMore end whichever indicator
							// started this load.
							oladapter.addDate(list);
							oladapter.notifyDataSetChanged();
							if (show && pdialog_http != null) {
								pdialog_http.dismiss();
							}
							mListView.stopRefresh();
							mListView.stopLoadMore();
						}
					});
		} else {
			// 如果筛选
			orderHttp.getOrderList_shaixuan(endCount + "", LoginHttp.CMGT_ID,
					"null", tv_sorttype.getText().toString(), changQu,
					ORDERTYPE, shaixuan.caigoudan, shaixuan.CLNPN,
					shaixuan.zhikuanmin, shaixuan.zhikuanmax,
					shaixuan.zhichangmin, shaixuan.zhichangmax,
					shaixuan.shuliangmin, shaixuan.shuliangmax,
					shaixuan.jiaoqimin, shaixuan.jiaoqimax, this, pdialog_http,
					mListView, new GetOrderCallback() {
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

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		// Back finishes the activity and still passes the event on to super; this is the only case
		// handled.
		case KeyEvent.KEYCODE_BACK:
			finish();
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The filter is applied whenever the returned intent carries "shaixuan", whatever the
		// resultCode. Once set, shaixuan is never reset to null, so every later getList and
		// onLoadMore uses the filtered request.
		if (requestCode == RequestCode && data != null
				&& data.hasExtra("shaixuan")) {
			shaixuan = (OrderListShaixuanModel) data
					.getSerializableExtra("shaixuan");
			endCount = 0;
			oladapter.cleandata();
			oladapter.notifyDataSetChanged();
			getList(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh clears the rows, then reloads from offset 0 without the progress dialog.
		endCount = 0;
		oladapter.cleandata();
		oladapter.notifyDataSetChanged();
		getList(false);
	}

	@Override
	public void onLoadMore() {
		// Unlike getList, this keeps the current rows, passes OrderHttp.maxidAllOrder where
		// getList passes "null", and leaves the progress dialog alone in the callback.
		endCount += 3;
		if (shaixuan == null) {
			orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID,
					OrderHttp.maxidAllOrder, tv_sorttype.getText().toString(),
					changQu, ORDERTYPE, this, pdialog_http, mListView,
					new GetOrderCallback() {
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
					shaixuan.jiaoqimin, shaixuan.jiaoqimax, this, pdialog_http,
					mListView, new GetOrderCallback() {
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
		// Both tv_sorttype and tv_company show the gray overlay; each popup's dismiss listener
		// hides it again.
		switch (v.getId()) {
		case R.id.tv_sorttype:
			mPopupWindow.showAsDropDown(viewSpec);
			img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_up_01);
			viewBigGray.setVisibility(View.VISIBLE);
			break;

		case R.id.tv_company:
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

	// 初始化pop_sorttype窗口
	private void initpop_Sort() {
		View popupView = getLayoutInflater().inflate(
				R.layout.layout_pop_sorttype, null);
		// The fourth argument makes the popup focusable, so it takes touches and key events while
		// shown.
		mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);

		// 设置点击窗口外边窗口消失 ，一定要有背景，不设置背景，不会消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		ListView listView = (ListView) popupView
				.findViewById(R.id.lv_pop_sorttype);
		ListViewSingleTextAdapter textAdapter = new ListViewSingleTextAdapter(
				data, this);
		listView.setAdapter(textAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The label is set before getList because getList reads the sort text from
				// tv_sorttype; cleandata comes first because the callback appends.
				tv_sorttype.setText(data.get(position));
				oladapter.cleandata();
				getList(true);
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// popwindow消失时，隐藏灰色遮罩并恢复箭头
				viewBigGray.setVisibility(View.GONE);
				img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_down_01);
			}
		});
	}

	/**
	 * 厂区列表界面
	 * 
	 * @param list
	 */
	private void showListDialog(final ArrayList<ChangQu> list) {
		// A new full-size popup is built on every call and shown below viewSpec; a choice in it
		// reloads the list and dismisses it.
		View view = getLayoutInflater().inflate(
				R.layout.layout_trade_custom_quan, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(false);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.showAsDropDown(viewSpec);
		img_company_arrow.setImageResource(R.drawable.ic_arrow_up_01);

		TextView tv_allcompany = (TextView) view
				.findViewById(R.id.tv_allcompany);
		tv_allcompany.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null changQu is what the next requests send as the all-areas choice. This
				// click reloads the list with it.
				changQu = null;
				tv_company.setText("全部厂家");
				oladapter.cleandata();
				getList(true);
				pop.dismiss();
			}
		});
		// 按首字母排序的比较器
		ChangquComparator changquComparator = new ChangquComparator();
		final SideBar sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		final TextView dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		final ClearEditText mClearEditText = (ClearEditText) view
				.findViewById(R.id.filter_edit);
		final ListView custom_list = (ListView) view
				.findViewById(R.id.custom_list);
		// filledData sets a sort letter on each ChangQu object of the given list and returns a new
		// list holding the same references, so this sort leaves the order of the source list
		// unchanged.
		List<ChangQu> SourceDateList = filledData(list);
		Collections.sort(SourceDateList, changquComparator);
		final ChangquAdapter adapter = new ChangquAdapter(this, SourceDateList);
		custom_list.setAdapter(adapter);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			// 搜索条件发生改变后，界面的刷新
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each text change searches the full unsorted list passed to showListDialog, not
				// the sorted copy.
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
		// 首字母排序功能
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives -1 when no entry starts with that letter, and then
				// the list is not scrolled.
				if (position != -1) {
					custom_list.setSelection(position);
				}
			}
		});
		custom_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picks from adapter.getList(), the list the adapter serves, rather than the
				// source list, so the index refers to the rows it shows.
				if (adapter.getList() != null && adapter.getList().size() > 0) {
					changQu = adapter.getList().get(position);
					tv_company.setText(changQu.Jcmp_Nm);
					oladapter.cleandata();
					getList(true);
					pop.dismiss();
				}
			}
		});
		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Drops the reference once dismissed; the next call to showListDialog builds a new
				// popup anyway.
				pop = null;
				viewBigGray.setVisibility(View.GONE);
				img_company_arrow.setImageResource(R.drawable.ic_arrow_down_01);
			}
		});
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private List<ChangQu> filledData(List<ChangQu> date) {
		List<ChangQu> mSortList = new ArrayList<ChangQu>();
		CharacterParser characterParser = CharacterParser.getInstance();
		for (int i = 0; i < date.size(); i++) {
			ChangQu mark = date.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.getSpelling(mark.Jcmp_Nm);
			// Each area gets the upper-cased first letter of its spelling, so a spelling "abc"
			// gives "A"; an empty spelling or a first character outside A–Z gives "#". The objects
			// from the input list are changed in place.
			String sortString = "";
			if (!pinyin.equals("")) {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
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
