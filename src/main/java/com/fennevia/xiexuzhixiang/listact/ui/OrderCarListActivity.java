/*
 * Shows a paged, pull-to-refresh list of orders of one fixed state type, fetched through
 * OrderHttp. The user can re-query it by a sort label, by an area (ChangQu) or by a filter model
 * returned from ShaiXuanActivity. Each request is rebuilt from shared fields: the sort text shown
 * in tv_sorttype, changQu, ORDERTYPE, shaixuan and the endCount offset. A change of criterion
 * clears the adapter, then getList resets the offset and fetches again, and each callback appends
 * the results and stops the list's refresh and load-more indicators. Tapping an order stores it in
 * OrderManager and then, depending on the launching intent's "key" extra, either returns to the
 * caller or opens OrderInfoActivity.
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
import android.view.ViewGroup;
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
import com.fennevia.xiexuzhixiang.view.xlist.XListView;
import com.fennevia.xiexuzhixiang.view.xlist.XListView.IXListViewListener;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderCarListActivity extends ActionBarActivity implements OnClickListener, IXListViewListener {
    private TextView tv_title, tv_choose;
    /**
     * Area sent with every request; null means no area restriction, which is what the
     * all-companies entry sets.
     */
    private ChangQu changQu;
    /**
     * Gray overlay shown while either popup is open and hidden again by the popups' dismiss
     * listeners.
     */
    private View viewBigGray;
    /**
     * Anchor view under which both popups drop down.
     */
    private View viewSpec;
    private PopupWindow mPopupWindow;
    private XListView mListView;
    private List<Order> mList;
    /**
     * Order state sent with every request; nothing in this class changes it.
     */
    private String ORDERTYPE = String.valueOf(OrderStateType.已发车);
    private OrderListAdapter oladapter;
    /**
     * Paging offset sent as the first request argument; each new query resets it to 0 and each
     * load-more raises it by 3, so the second load-more sends "6".
     */
    private int endCount = 0;
    /**
     * Request code for ShaiXuanActivity; onActivityResult ignores results that arrive under any
     * other code.
     */
    private final int RequestCode = 257;
    private ImageView img_sorttype_arrow, img_company_arrow;
    private TextView tv_sorttype, tv_company, tv_shaixuan;
    /**
     * Area popup; a new one is built on each open and the field is set back to null when it is
     * dismissed.
     */
    private PopupWindow pop;
    /**
     * Sort labels; initViews fills this and the sort popup's adapter is built over it, so
     * initViews must run before initpop_Sort.
     */
    List<String> data;
    private ProgressDialog pdialog_http;
    private OrderHttp orderHttp;
    /**
     * Filter returned by ShaiXuanActivity; while it is null the unfiltered endpoint is used. Only
     * onActivityResult assigns it, so once set it applies to every later refresh, load-more, sort
     * change and area change.
     */
    private OrderListShaixuanModel shaixuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        // initViews must come before initpop_Sort because the sort popup reads data, which
        // initViews fills; the first fetch also starts inside initViews.
        initTitle();
        initViews();
        initpop_Sort();

    }

    private void initTitle() {
        View view = findViewById(R.id.title_check);
        LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
        lay_exit.setOnClickListener(this);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("已发车订单");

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
        oladapter = new OrderListAdapter(OrderCarListActivity.this, mList);
        mListView.setAdapter(oladapter);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is reduced by one before indexing mList, so row 1 maps to the first
                // order; the offset assumes one row sits ahead of the data rows.
                OrderManager.getInstance().setOrder(mList.get(position - 1));
                // The launching intent's "key" extra picks the behavior: "fankui" hands the chosen
                // order back through setResult and closes, while "main" opens the detail screen.
                // Any other value only stores the order.
                if (getIntent().getStringExtra("key").equals("fankui")) {
                    Intent intent = new Intent(OrderCarListActivity.this, FankuiActivity.class);
                    intent.putExtra("key", "order");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (getIntent().getStringExtra("key").equals("main")) {
                    Intent intent = new Intent(OrderCarListActivity.this, OrderInfoActivity.class);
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

        // Defaults to the first area in the shared OrderHttp.changQus list. When that list is
        // empty, changQu stays null, so the first request carries no area even though the label
        // differs from the all-companies choice.
        if (OrderHttp.changQus.size() > 0) {
            tv_company.setText(OrderHttp.changQus.get(0).Jcmp_Nm);
            changQu = OrderHttp.changQus.get(0);
        } else {
            tv_company.setText("未知区域");
        }

        // Labels are sent unchanged as the sort argument, so their exact text, including the
        // trailing space on some entries, is what the request carries.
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
        // The first label is the default sort, shown in tv_sorttype and sent by the first getList.
        tv_sorttype.setText(data.get(0));
        getList(true);
    }

    /**
     * Starts a fresh first-page query at offset 0. show decides whether the progress dialog
     * appears and is dismissed; onRefresh passes false. This method does not clear the adapter and
     * its callback appends, so callers must clear the old rows first.
     */
    private void getList(final boolean show) {
        if (show) pdialog_http.show();
        endCount = 0;
        if (shaixuan == null) {
            // Without a filter the plain endpoint is called, with the literal string "null" as the
            // third argument; onLoadMore passes OrderHttp.maxidAllOrder in that place instead.
            orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID, "null", tv_sorttype.getText().toString(), changQu, ORDERTYPE,
                    OrderCarListActivity.this, pdialog_http, mListView, new GetOrderCallback() {
                        @Override
                        public void getOrder(List<Order> list) {
                            oladapter.addDate(list);
                            oladapter.notifyDataSetChanged();
                            // The dialog is dismissed only when this call showed it.
                            if (show && pdialog_http != null)
                                pdialog_http.dismiss();
                            // Both indicators are stopped whichever gesture started the request.
                            mListView.stopRefresh();
                            mListView.stopLoadMore();
                        }
                    });
        } else {
            // With a filter, each of its fields from caigoudan through jiaoqimax is passed in
            // addition to the same arguments the plain call uses.
            orderHttp.getOrderList_shaixuan(endCount + "", LoginHttp.CMGT_ID, "null", tv_sorttype.getText().toString(), changQu, ORDERTYPE,
                    shaixuan.caigoudan, shaixuan.CLNPN, shaixuan.zhikuanmin, shaixuan.zhikuanmax,
                    shaixuan.zhichangmin, shaixuan.zhichangmax, shaixuan.shuliangmin, shaixuan.shuliangmax, shaixuan.jiaoqimin,
                    shaixuan.jiaoqimax, OrderCarListActivity.this, pdialog_http, mListView, new GetOrderCallback() {
                        @Override
                        public void getOrder(List<Order> list) {
                            oladapter.addDate(list);
                            oladapter.notifyDataSetChanged();
                            if (show && pdialog_http != null)
                                pdialog_http.dismiss();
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
        // Back finishes the activity, and the event is still passed on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the filter request code is handled, and the result code is not checked; the
        // returned intent must carry the "shaixuan" extra to change anything.
        if (requestCode == RequestCode) {
            if (data != null) {
                if (data.hasExtra("shaixuan")) {
                    shaixuan = (OrderListShaixuanModel) data.getSerializableExtra("shaixuan");
                    // The rows are cleared before the refetch because getList's callback appends
                    // rather than replaces.
                    endCount = 0;
                    oladapter.cleandata();
                    oladapter.notifyDataSetChanged();
                    getList(true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page with the current sort, area and filter, without
        // the progress dialog.
        endCount = 0;
        oladapter.cleandata();
        oladapter.notifyDataSetChanged();
        getList(false);
    }

    @Override
    public void onLoadMore() {
        // The offset is advanced before the request and the new value is kept, so each call moves
        // one step further. The callback appends to the current rows and, unlike getList, never
        // touches the progress dialog.
        endCount += 3;
        if (shaixuan == null) {
            // Passes OrderHttp.maxidAllOrder, a static value of OrderHttp, where the first-page
            // request passes "null".
            orderHttp.getOrderList(endCount + "", LoginHttp.CMGT_ID, OrderHttp.maxidAllOrder, tv_sorttype.getText().toString(), changQu, ORDERTYPE,
                    OrderCarListActivity.this, pdialog_http, mListView, new GetOrderCallback() {
                        @Override
                        public void getOrder(List<Order> list) {
                            oladapter.addDate(list);
                            oladapter.notifyDataSetChanged();
                            mListView.stopRefresh();
                            mListView.stopLoadMore();
                        }
                    });
        } else {
            orderHttp.getOrderList_shaixuan(endCount + "", LoginHttp.CMGT_ID, OrderHttp.maxidAllOrder, tv_sorttype.getText().toString(), changQu, ORDERTYPE,
                    shaixuan.caigoudan, shaixuan.CLNPN, shaixuan.zhikuanmin, shaixuan.zhikuanmax,
                    shaixuan.zhichangmin, shaixuan.zhichangmax, shaixuan.shuliangmin, shaixuan.shuliangmax, shaixuan.jiaoqimin,
                    shaixuan.jiaoqimax, OrderCarListActivity.this, pdialog_http, mListView, new GetOrderCallback() {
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
                // Opens the sort popup under viewSpec, turns the arrow up and shows the overlay;
                // the popup's dismiss listener reverses both.
                mPopupWindow.showAsDropDown(viewSpec);
                img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_up_01);
                viewBigGray.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_company:
                // Builds a new area popup over the shared OrderHttp.changQus list on every tap.
                showListDialog(OrderHttp.changQus);
                viewBigGray.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_shaixuan:
                Intent intent = new Intent(OrderCarListActivity.this, ShaiXuanActivity.class);
                // The filter screen's result comes back through onActivityResult under
                // RequestCode.
                startActivityForResult(intent, RequestCode);
                break;
            case R.id.lay_exit:
                finish();
                break;
        }
    }

    /**
     * Builds the sort popup once during onCreate; every tap on tv_sorttype reuses it.
     */
    private void initpop_Sort() {
        View popupView = getLayoutInflater().inflate(R.layout.layout_pop_sorttype, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        ListView listView = (ListView) popupView.findViewById(R.id.lv_pop_sorttype);
        ListViewSingleTextAdapter textAdapter = new ListViewSingleTextAdapter(data, this);
        listView.setAdapter(textAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label goes into tv_sorttype, which getList reads as the sort
                // argument; then the rows are cleared and the list is fetched again from offset 0.
                tv_sorttype.setText(data.get(position));
                oladapter.cleandata();
                getList(true);
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a choice or an outside touch, so the
                // overlay and arrow are restored either way.
                viewBigGray.setVisibility(View.GONE);
                img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_down_01);
            }
        });
    }

    /**
     * Builds and shows a full-screen area chooser with a search box, a letter side bar and an
     * all-companies entry. Any choice sets changQu, updates tv_company, clears the rows and
     * refetches.
     */
    private void showListDialog(final ArrayList<ChangQu> list) {
        final View view = getLayoutInflater().inflate(R.layout.layout_trade_custom_quan, null);
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        // 不设置背景，就不能点击外面pop消失
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.showAsDropDown(viewSpec);
        img_company_arrow.setImageResource(R.drawable.ic_arrow_up_01);

        TextView tv_allcompany = (TextView) view.findViewById(R.id.tv_allcompany);
        tv_allcompany.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null changQu sends no area restriction with the request.
                changQu = null;
                tv_company.setText("全部厂家");
                oladapter.cleandata();
                getList(true);
                pop.dismiss();
            }
        });

        final ChangquComparator changquComparator = new ChangquComparator();

        SideBar sideBar = (SideBar) view
                .findViewById(R.id.sidrbar);
        TextView dialog = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        final ClearEditText mClearEditText = (ClearEditText) view
                .findViewById(R.id.filter_edit);
        final ListView custom_list = (ListView) view.findViewById(R.id.custom_list);
        // filledData sets a sort letter on each area and returns a new list holding the same
        // objects, so sorting it leaves the order of OrderHttp.changQus unchanged.
        List<ChangQu> SourceDateList = filledData(list);

        Collections.sort(SourceDateList, changquComparator);

        final ChangquAdapter adapter = new ChangquAdapter(this, SourceDateList);
        custom_list.setAdapter(adapter);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1,
                                      int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                adapter.searchList(mClearEditText.getText().toString(), list, adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means no entry has that section, so touching a letter that no area starts with
                // leaves the selection as it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    custom_list.setSelection(position);
                }
            }
        });

        custom_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads from the adapter's own list rather than SourceDateList, so the row picked
                // is looked up in what the adapter holds.
                if (adapter.getList() != null) {
                    if (adapter.getList().size() > 0) {
                        changQu = adapter.getList().get(position);
                        tv_company.setText(changQu.Jcmp_Nm);
                        oladapter.cleandata();
                        getList(true);
                        pop.dismiss();
                    }
                }
            }
        });

        pop.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared on dismissal so that the next tap builds a fresh popup.
                pop = null;
                viewBigGray.setVisibility(View.GONE);
                img_company_arrow.setImageResource(R.drawable.ic_arrow_down_01);
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    @SuppressLint("DefaultLocale")
    private List<ChangQu> filledData(List<ChangQu> date) {
        // Builds a new list but calls setSortLetters on each given ChangQu object itself, not on a
        // copy.
        List<ChangQu> mSortList = new ArrayList<ChangQu>();
        CharacterParser characterParser = CharacterParser.getInstance();

        for (int i = 0; i < date.size(); i++) {
            ChangQu mark = date.get(i);
            String pinyin = characterParser.getSpelling(mark.Jcmp_Nm);
            String sortString = "";
            // An empty spelling leaves sortString empty, which fails the letter test below and
            // falls through to "#".
            if (!pinyin.equals("")) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // Only a single uppercase letter from A to Z is kept as the sort letter. For example,
            // a spelling starting with "b" gives "B", while one starting with a digit gives "#".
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
