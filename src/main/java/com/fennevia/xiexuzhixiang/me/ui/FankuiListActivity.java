/*
 * Shows a paged list of submitted feedback, filtered by processing status. The label in
 * tv_zhuangtai is the shared state. The popup list, pull-down refresh, pull-up paging and the
 * return from the feedback form all read that label and map it to a code with getTypeByStatus.
 * They then call getdata to replace the FankuiAdapter rows or getdataxia to extend them, each
 * requesting five rows through FanKuiHttp.FankuiList. The progress dialog and the handler are both
 * handed to that request, and the handler dismisses the dialog on message codes 0, 1 and 2.
 */
package com.fennevia.xiexuzhixiang.me.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevia.xiexuzhixiang.listact.adapter.ListViewSingleTextAdapter;
import com.fennevia.xiexuzhixiang.me.ui.adapter.FankuiAdapter;
import com.fennevia.xiexuzhixiang.model.Fankui;
import com.fennevia.xiexuzhixiang.net.FanKuiHttp;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.view.pullrefresh.PullToRefreshBase;
import com.fennevia.xiexuzhixiang.view.pullrefresh.PullToRefreshListView;
import com.fennevia.xiexuzhixiang8089.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：   反馈信息列表
 */
public class FankuiListActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Status labels for the popup list; created in initViews, so this stays null until initViews
     * has run.
     */
    List<String> data;
    private PopupWindow mPopupWindow;
    RelativeLayout rl_zhuangtai;
    ImageView img_sorttype_arrow;
    View vspace;
    private PullToRefreshListView listview;
    private ListView listview1;
    private FankuiAdapter adapter;
    private TextView tv_zhuangtai;
    protected ProgressDialog progressDialog;
    private List<Fankui> fankuis = new ArrayList<>();
    /**
     * Offset of the first row to request: 0 for a fresh load, and the current row count when
     * loading the next page.
     */
    private int endCount = 0;
    //显示遮罩层
    private View viewBigGray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        // inpop must come after initViews, because it hands data to the popup adapter and data is
        // only created in initViews.
        initTitle();
        initViews();
        inpop();
    }

    private void inpop() {

        View popupView = getLayoutInflater().inflate(R.layout.layout_pop_sorttype, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background is still set because some platform versions only let
        // setOutsideTouchable dismiss the window on an outside touch when a background is present.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        ListView listView = (ListView) popupView.findViewById(R.id.lv_pop_sorttype);

        //设置Adapter
        ListViewSingleTextAdapter textAdapter = new ListViewSingleTextAdapter(data, this);
        listView.setAdapter(textAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label becomes the filter. It must stay one of the three strings
                // getTypeByStatus knows, or the request goes out with an empty type.
                tv_zhuangtai.setText(data.get(position));
                //关闭弹窗
                mPopupWindow.dismiss();
                //点击之后变成向下的箭头
                img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_down_01);
                getdata(getTypeByStatus(tv_zhuangtai.getText().toString().trim()));

            }
        });

        // 响应菜单项消失时间
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Runs on every dismissal, whether from an item tap or an outside touch, so the gray
            // mask is hidden and the down arrow restored in one place.
            @Override
            public void onDismiss() {
                //隐藏遮罩层
                viewBigGray.setVisibility(View.GONE);
                img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_down_01);
            }
        });
    }


    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");


        tv_zhuangtai=(TextView)findViewById(R.id.tv_zhuangtai);
        tv_zhuangtai.setOnClickListener(this);
//弹窗
        viewBigGray = findViewById(R.id.vbiggray);
        vspace = findViewById(R.id.vspace);
        rl_zhuangtai = (RelativeLayout) findViewById(R.id.rl_zhuangtai);
        img_sorttype_arrow = (ImageView) findViewById(R.id.img_sorttype_arrow);
        rl_zhuangtai.setOnClickListener(this);
        adapter=new FankuiAdapter(this);
        listview= (PullToRefreshListView) findViewById(R.id.lv_kaquan);
        // Turns on the pull-up gesture, which loads the next page through getdataxia.
        listview.setPullLoadEnabled(true);
        listview1=listview.getRefreshableView();
        listview1.setVerticalScrollBarEnabled(false);
        listview1.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header label records when the list was last reloaded.
                Date date=new Date();
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                listview.setLastUpdatedLabel(format.format(date));
                getdata(getTypeByStatus(tv_zhuangtai.getText().toString().trim()));
                listview.onPullDownRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the next page for the status that is currently selected, leaving the
                // loaded rows in place.
                getdataxia(getTypeByStatus(tv_zhuangtai.getText().toString().trim()));
                listview.onPullUpRefreshComplete();

            }
        });
        //弹窗
        // 要展示的数据
        data = new ArrayList<String>();
        data.add("未处理");
        data.add("正在处理");
        data.add("已处理");
        // The first label, 未处理, is the starting filter, so the first load requests code "1".
        tv_zhuangtai.setText(data.get(0));
        getdata(getTypeByStatus(tv_zhuangtai.getText().toString().trim()));

    }

    /**
     * Reloads from the start. The offset is reset and the rows are cleared before the request is
     * sent, so a request that never calls back leaves an empty list rather than rows of the
     * previous status.
     */
    private void getdata(String FB_Type){
        endCount=0;
        if(adapter.getdata().size()>0){
            adapter.getdata().clear();
            adapter.notifyDataSetChanged();
        }
        progressDialog.show();
        // Asks for five rows from offset 0; the callback replaces the adapter contents with
        // whatever rows come back.
        FanKuiHttp.FankuiList(LoginHttp.CMGT_ID,FB_Type,"5",endCount+"",handler,this,new FanKuiHttp.FankuiListCallBack() {
            @Override
            public void getdata(List<Fankui> fankuis) {
                Toast.makeText(FankuiListActivity.this,"获取数据",Toast.LENGTH_SHORT).show();
                adapter.updata(fankuis);
                adapter.notifyDataSetChanged();
            }
        },progressDialog,"null",listview);

    }

    /**
     * Loads the next page, using the current row count as the offset; with 5 rows shown, the
     * request asks for rows starting at offset 5.
     */
    private void getdataxia(String FB_Type){
        // num is the index the first new row will take; after appending, the list is scrolled
        // there so the new page starts in view.
        int num=adapter.getdata().size();
        endCount=adapter.getCount();
        progressDialog.show();
        FanKuiHttp.FankuiList(LoginHttp.CMGT_ID,FB_Type,"5",endCount+"",handler,this,new FanKuiHttp.FankuiListCallBack() {
            @Override
            public void getdata(List<Fankui> fankuis) {
                adapter.add(fankuis);
                adapter.notifyDataSetChanged();
                listview1.setSelection(num);
            }
        },progressDialog,FanKuiHttp.FANKUIMAXID,listview);
    }

    /**
     * The title bar's exit area and its tv_setting text both route taps to onClick, which closes
     * the screen or opens the feedback form.
     */
    private void initTitle() {

        View view = findViewById(R.id.title_check);
        LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
        lay_exit.setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("反馈信息");

        TextView tv_choose = (TextView) view.findViewById(R.id.tv_setting);
        tv_choose.setText("反馈");
        tv_choose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The status row and the status label open the same popup under vspace, with the gray
            // mask shown and the arrow pointing up.
            case R.id.rl_zhuangtai:
                //显示PopupWindow
                mPopupWindow.showAsDropDown(vspace);
                viewBigGray.setVisibility(View.VISIBLE);

                img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_up_01);
                break;
            case R.id.tv_zhuangtai:
                //显示PopupWindow
                mPopupWindow.showAsDropDown(vspace);
                viewBigGray.setVisibility(View.VISIBLE);

                img_sorttype_arrow.setImageResource(R.drawable.ic_arrow_up_01);
                break;
            case R.id.lay_exit:
                finish();
                break;
            case R.id.tv_setting:
                Intent intent=new Intent(FankuiListActivity.this,FankuiActivity.class);
                // Request code 100 lets onActivityResult reload the list when the feedback form
                // closes.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Reloads the current status whatever resultCode is, so closing the form without
            // submitting still triggers a fresh request.
            case 100:
                getdata(getTypeByStatus(tv_zhuangtai.getText().toString().trim()));
                break;
            default:
                break;
        }
    }

    /**
     * Maps a status label to the code sent with the request: "未处理" to "1", "正在处理" to "2", "已处理" to
     * "3", anything else to an empty string. FankuiAdapter.getStatusByType is the reverse mapping.
     */
    private String getTypeByStatus(String string) {
        return string.equals("未处理")?"1":(string.equals("正在处理")?"2":(string.equals("已处理")?"3":""));
    }

    /**
     * Created along with the activity, so messages are handled on the main thread; codes 0, 1 and
     * 2 each just dismiss the dialog, and any other code is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    break;
                case 2:
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
