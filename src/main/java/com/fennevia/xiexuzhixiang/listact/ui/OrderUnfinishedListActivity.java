/*
 * Shows the unfinished-order list for one region and sort order, fetched page by page through
 * OrderHttp, and lets the user change the sort, the region or the filter criteria. Each such
 * change clears the adapter and calls getList, which resets the offset and sends either the plain
 * or the filtered request, depending on whether shaixuan is set. onLoadMore instead raises
 * endCount and appends. The fields changQu and shaixuan, the text of tv_sorttype, and endCount
 * form the query state that every request reads. Tapping a row stores that order in OrderManager
 * and then either returns it to the caller or opens its details, depending on the launching
 * intent's "key".
 */
package com.fennevia.xiexuzhixiang.listact.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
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

/**
 * 订单模块关于订单列表的activity<br>
 * 包含公司列表的删选和类型的删选
 */
public class OrderUnfinishedListActivity extends ActionBarActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private TextView tv_title;
	private TextView tv_choose;

	private OrderHttp orderHttp;
	private ProgressDialog pdialog_http;
	private XListView mListView;

	/**
	 * Sort option labels. The selected label's own text is sent as the sort argument of each
	 * request, so tv_sorttype always holds one of these exact strings.
	 */
	List<String> data;
	private PopupWindow mPopupWindow;
	private TextView tv_sorttype, tv_company, tv_shaixuan;
	private ImageView img_company_arrow, img_sorttype_arrow;
	/**
	 * Region popup. It is rebuilt on each tap of tv_company and set back to null by its dismiss
	 * listener.
	 */
	private PopupWindow pop;
	// If the user change shaixuan
	private OrderListShaixuanModel shaixuan;
	// Offset of the list request: 0 at first, +3 on each load more
	private int endCount = 0;
	/**
	 * Request code for ShaiXuanActivity. onActivityResult reads filters only for this code.
	 */
	private final int RequestCode = 257;
	private List<Order> mList;
	private OrderListAdapter oladapter;
	private View viewBigGray, viewSpec;
	/**
	 * Order-state value sent with every request, fixed here to the unfinished type.
	 */
	private String ORDERTYPE = OrderStateType.getUnfinishedType();
	private ChangQu changQu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 锁定竖屏
		getSupportActionBar().hide();
		initTitle();
		// initViews must run before initpop_Sort, because it fills the data list that the sort
		// popup's adapter is built from; it also sends the first request.
		initViews();
		initpop_Sort();
	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("未完成订单");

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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Row positions run one ahead of mList, hence position - 1: tapping the first
				// order gives position 1 and index 0.
				OrderManager.getInstance().setOrder(mList.get(position - 1));
				// The launching intent must carry a "key" extra. "fankui" hands the chosen order
				// back to the caller with RESULT_OK, and "main" opens OrderInfoActivity. Either
				// way the order is already stored in OrderManager for the next screen to read.
				if (getIntent().getStringExtra("key").equals("fankui")) {
					Intent intent = new Intent(
							OrderUnfinishedListActivity.this,
							FankuiActivity.class);
					intent.putExtra("key", "order");
					setResult(Activity.RESULT_OK, intent); // 将信息返回
					finish();
				} else if (getIntent().getStringExtra("key").equals("main")) {
					Intent intent = new Intent(
							OrderUnfinishedListActivity.this,
							OrderInfoActivity.class);
					startActivity(intent);
				}
			}
		});
		// http task
		pdialog_http = new ProgressDialog(this);
		pdialog_http.setMessage("请稍候...");

		tv_sorttype = (TextView) findViewById(R.id.tv_sorttype);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
		tv_sorttype.setOnClickListener(this);
		tv_company.setOnClickListener(this);
		tv_shaixuan.setOnClickListener(this);
		// The default region is the first loaded entry. With none loaded, changQu stays null and
		// the label shows an unknown region.
		if (OrderHttp.changQus.size() > 0) {
			tv_company.setText(OrderHttp.changQus.get(0).Jcmp_Nm);
			changQu = OrderHttp.changQus.get(0);
		} else {
			tv_company.setText("未知区域");
		}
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
		// The first option is the default, and it must be set before getList below reads the
		// label.
		tv_sorttype.setText(data.get(0));

		//第一次的时候加载订单
		getList(true);

	}

	/**
	 * Loads the first page from offset 0 with the current sort, region and filters, appending the
	 * results through addDate, so callers clear the adapter first. The show flag controls both
	 * showing the progress dialog here and dismissing it in the callback.
	 */
	private void getList(final boolean show) {
		if (show){
			pdialog_http.show();
		}
		endCount = 0;
		// Without filters, the plain request is used and the third argument is the literal string
		// "null". With filters, all ten filter strings from the model are passed in its min/max
		// pair order.
		if (shaixuan == null) {
			orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID, "null",
					tv_sorttype.getText().toString(), changQu, ORDERTYPE,
					OrderUnfinishedListActivity.this, pdialog_http, mListView,
					new OrderHttp.GetOrderCallback() {

						@Override
						public void getOrder(List<Order> list) {
							oladapter.addDate(list);
							oladapter.notifyDataSetChanged();
							if (show && pdialog_http != null) {
								pdialog_http.dismiss();
							}
							// Both stop calls run whichever action started the request, so the
							// list leaves its refresh or load-more state either way.
							mListView.stopRefresh();
							mListView.stopLoadMore();
						}
					});
		} else {
			// Else like shaixuan we search specifically
			orderHttp.getOrderList_shaixuan(endCount + "", LoginHttp.CMGT_ID,
					"null", tv_sorttype.getText().toString(), changQu,
					ORDERTYPE, shaixuan.caigoudan, shaixuan.CLNPN,
					shaixuan.zhikuanmin, shaixuan.zhikuanmax,
					shaixuan.zhichangmin, shaixuan.zhichangmax,
					shaixuan.shuliangmin, shaixuan.shuliangmax,
					shaixuan.jiaoqimin, shaixuan.jiaoqimax,
					OrderUnfinishedListActivity.this, pdialog_http, mListView,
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

	/**
	 * 实现返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen without setting a result, and the key event still goes on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for RequestCode that carry a filter model take effect. The new model
		// replaces any earlier one, and the list reloads from offset 0 with the dialog shown.
		if (requestCode == RequestCode && data != null) {
			if (data.hasExtra("shaixuan")) {
				shaixuan = (OrderListShaixuanModel) data
						.getSerializableExtra("shaixuan");
				// After return from shaixuan
				endCount = 0;
				oladapter.cleandata();
				oladapter.notifyDataSetChanged();
				getList(true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 下啦刷新
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads without the progress dialog and keeps the current sort, region
		// and filters.
		endCount = 0;
		oladapter.cleandata();// 先清空数据
		oladapter.notifyDataSetChanged(); // 刷新
		getList(false);// 再重新请求数据
	}

	@Override
	public void onLoadMore() {
		// The offset grows from wherever the last request left it, for example 0, then 3, then 6.
		// Unlike getList, this passes OrderHttp.maxidAllOrder instead of "null", never touches the
		// dialog, and appends without clearing.
		endCount += 3;
		// 去http查询
		if (shaixuan == null) {
			orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID,
					OrderHttp.maxidAllOrder,
					tv_sorttype.getText().toString(), changQu, ORDERTYPE,
					OrderUnfinishedListActivity.this, pdialog_http, mListView,
					new OrderHttp.GetOrderCallback() {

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
					OrderHttp.maxidAllOrder, tv_sorttype.getText()
							.toString(), changQu, ORDERTYPE,
					shaixuan.caigoudan, shaixuan.CLNPN, shaixuan.zhikuanmin,
					shaixuan.zhikuanmax, shaixuan.zhichangmin,
					shaixuan.zhichangmax, shaixuan.shuliangmin,
					shaixuan.shuliangmax, shaixuan.jiaoqimin,
					shaixuan.jiaoqimax, OrderUnfinishedListActivity.this,
					pdialog_http, mListView,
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
		// Popwindow
			case R.id.tv_sorttype:
				// The sort popup is built once in initpop_Sort and reused. Its dismiss listener
				// resets the gray overlay and the arrow.
				mPopupWindow.showAsDropDown(viewSpec);
				img_sorttype_arrow
						.setImageResource(R.drawable.ic_arrow_up_01);
				viewBigGray.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_company:
				// The region list is read from OrderHttp.changQus on every tap.
				showListDialog(OrderHttp.changQus);
				viewBigGray.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_shaixuan: {
				Intent intent = new Intent(OrderUnfinishedListActivity.this,
						ShaiXuanActivity.class);
				// The filter screen's result arrives in onActivityResult under RequestCode.
				startActivityForResult(intent, RequestCode);
			}
				break;
			case R.id.lay_exit:
				finish();
				break;
		}
	}

	private void initpop_Sort() {
		// 加载弹出框的布局
		View popupView = getLayoutInflater().inflate(
				R.layout.layout_pop_sorttype, null);

		// 弹出窗口初始化
		mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 设置窗口可触摸
		mPopupWindow.setTouchable(true);
		// 设置点击窗口外边窗口消失
		mPopupWindow.setOutsideTouchable(true);
		// 设置pop窗口背景色。背景色放最外层布局里。
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		ListView listView = (ListView) popupView
				.findViewById(R.id.lv_pop_sorttype);
		ListViewSingleTextAdapter textAdapter = new ListViewSingleTextAdapter(
				data, this);
		listView.setAdapter(textAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Picking an option stores its label as the new sort value and reloads the first
				// page with it.
				tv_sorttype.setText(data.get(position));
				oladapter.cleandata();
				getList(true);
				mPopupWindow.dismiss();
			}
		});

		// 添加pop窗口关闭事件
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				viewBigGray.setVisibility(View.GONE);
				img_sorttype_arrow
						.setImageResource(R.drawable.ic_arrow_down_01);
			}
		});
	}

	/**
	 * 公司分类popupwindow出现
	 */
	private void showListDialog(final ArrayList<ChangQu> list) {
		// 加载弹出框的布局
		View view = getLayoutInflater().inflate(
				R.layout.layout_trade_custom_quan, null);
		// A new full-screen popup is created on every call. The pop field refers to the one on
		// screen until its dismiss listener clears it.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 点击窗口外边时窗口不消失
		pop.setOutsideTouchable(false);
		// 设置此参数获得焦点，否则无法获得焦点
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));

		pop.showAsDropDown(viewSpec);
		img_company_arrow.setImageResource(R.drawable.ic_arrow_up_01);

		TextView tv_allcompany = (TextView) view
				.findViewById(R.id.tv_allcompany);
		tv_allcompany.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing changQu means later requests carry no region, and the list is reloaded.
				changQu = null;
				tv_company.setText("全部厂家");
				oladapter.cleandata();
				getList(true);
				pop.dismiss();
			}
		});
		final ChangquComparator changquComparator = new ChangquComparator();
		SideBar sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		TextView dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		final ClearEditText mClearEditText = (ClearEditText) view
				.findViewById(R.id.filter_edit);
		final ListView custom_list = (ListView) view
				.findViewById(R.id.custom_list);
		// filledData sets each region's index letter, and the list is then sorted with
		// ChangquComparator before the adapter gets it.
		List<ChangQu> SourceDateList = filledData(list);
		Collections.sort(SourceDateList, changquComparator);
		final ChangquAdapter adapter = new ChangquAdapter(
				this, SourceDateList);
		custom_list.setAdapter(adapter);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Each edit passes the current text, together with the full list given to this
				// method, to the adapter's search.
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

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A result of -1 means no entry uses the touched letter, so the list stays where
				// it is.
				if (position != -1) {
					custom_list.setSelection(position);
				}
			}
		});

		custom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView,
									int position, long id) {
				if (adapter.getList() != null && adapter.getList().size() > 0) {
					// The tapped row is looked up in the adapter's own list, not the list passed
					// in. The chosen region then drives the reload.
					changQu = adapter.getList().get(position);
					tv_company.setText(changQu.Jcmp_Nm);
					oladapter.cleandata();
					getList(true);
					pop.dismiss();
				}
			}
		});

		// 添加pop窗口关闭事件
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pop = null;
				viewBigGray.setVisibility(View.GONE);
				img_company_arrow
						.setImageResource(R.drawable.ic_arrow_down_01);
			}
		});
	}

	/**
	 * 为ListView填充数据
	 */
	@SuppressLint("DefaultLocale")
	private List<ChangQu> filledData(List<ChangQu> date) {
		// The returned list is new but holds the same ChangQu objects, so the sort letters are
		// also set on the caller's entries. Each letter is the first character of the name's
		// spelling from CharacterParser, upper-cased. An empty spelling, or any first character
		// outside A–Z, becomes "#". For example, a spelling "beijing" gives "B", and one starting
		// with a digit gives "#".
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
