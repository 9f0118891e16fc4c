/*
 * Home-screen fragment: it shows a title, shortcut tiles that open order list screens, and an
 * image carousel with a row of indicator dots. initViews first fills the carousel with one local
 * logo page, then asks ShopHttp for remote pictures. When the shared handler receives
 * MSG_WHAT_GETHOMEPAGER, it rebuilds the pages and dots from pagerList. A java.util.Timer, started
 * in onResume and after any activity result and cancelled in onDestroy, posts MSG_WHAT_HOME_TIMER
 * every few seconds so the same handler advances the pager. One tile opens a popup list of ChangQu
 * entries, sorted and searchable, and picking one starts NewOrderActivity.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.core.MainManager;
import com.fennevia.xiexuzhixiang.home.adapter.ChangquAdapter;
import com.fennevia.xiexuzhixiang.home.adapter.ViewPagerAdapter;
import com.fennevia.xiexuzhixiang.listact.ui.OrderBackListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderCarListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderUnfinishedListActivity;
import com.fennevia.xiexuzhixiang.model.ChangQu;
import com.fennevia.xiexuzhixiang.model.PagerModel;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.net.ShopHttp;
import com.fennevia.xiexuzhixiang.neworder.ui.NewOrderActivity;
import com.fennevia.xiexuzhixiang.tools.ActivityIntentManager;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.PrintTools;
import com.fennevia.xiexuzhixiang.view.sortlist.ChangquComparator;
import com.fennevia.xiexuzhixiang.view.sortlist.CharacterParser;
import com.fennevia.xiexuzhixiang.view.sortlist.ClearEditText;
import com.fennevia.xiexuzhixiang.view.sortlist.SideBar;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

//主界面
public class MainFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private RelativeLayout relative_wash;
    private RelativeLayout relative_action;
    private RelativeLayout relative_tuihuan;
    private RelativeLayout relative_add;

    private ViewPager viewpager;// android-support-v4中的滑动组件
    private List<ImageView> imageList;// 滑动的图片集合

    /**
     * Kept index for index with imageList, so a pager position is also the index of its dot;
     * onPageSelected relies on this match.
     */
    private List<ImageView> dots; // 图片标题正文的那些点

    /**
     * Read once when the fragment is constructed. Both the pager rebuild (MSG_WHAT_GETHOMEPAGER)
     * and the auto-scroll (MSG_WHAT_HOME_TIMER) index into this list.
     */
    private List<PagerModel> pagerList = MainManager.getInstance().getPagerList();

    private ImageView img_zxing;

    private View layout;

    private LinearLayout linear;

    private TextView tv_invate;
    private TextView tv_service;

    private MainActivity mainActivity;

    private int oldPosition = 0;//记录上一次点的位置

    /**
     * Page the next timer tick will show; the handler wraps it back to 0 once it reaches
     * pagerList.size().
     */
    private int viewpIndex;

    private TextView tv_title;// title主题

    private TextView tv_location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so initTitle and initViews read every view from this returned
        // root and must run after it.
        layout = inflater.inflate(R.layout.fragment_main, null);

        initTitle();
        initViews();
        return layout;
    }

    protected void initTitle() {
        tv_location = (TextView) layout.findViewById(R.id.tv_location);
        tv_title = (TextView) layout.findViewById(R.id.tv_title);
        // Read once here, so a later change to LoginHttp.CMGT_SHORTNAME (MyFragment writes it)
        // reaches this title only when the view is created again.
        tv_title.setText(LoginHttp.CMGT_SHORTNAME);
        tv_location.setOnClickListener(this);
        img_zxing = (ImageView) layout.findViewById(R.id.img_zxing);
        img_zxing.setOnClickListener(this);
        tv_location.setVisibility(View.GONE);
        img_zxing.setVisibility(View.GONE);

        relative_wash = (RelativeLayout) layout.findViewById(R.id.relative_wash);
        relative_wash.setOnClickListener(this);
        relative_action = (RelativeLayout) layout.findViewById(R.id.relative_action);
        relative_action.setOnClickListener(this);
        relative_tuihuan = (RelativeLayout) layout.findViewById(R.id.relative_tuihuan);
        relative_tuihuan.setOnClickListener(this);
        relative_add = (RelativeLayout) layout.findViewById(R.id.relative_add);
        relative_add.setOnClickListener(this);

        tv_service = (TextView) layout.findViewById(R.id.tv_service);
        tv_service.setOnClickListener(this);
        tv_invate = (TextView) layout.findViewById(R.id.tv_invate);
        tv_invate.setOnClickListener(this);
    }

    protected void initViews() {
        viewpager = (ViewPager) layout.findViewById(R.id.viewpager);
        viewpager.setOnPageChangeListener(this);// 设置滑动监听
        linear = (LinearLayout) layout.findViewById(R.id.linear);

        // The host must be MainActivity, or this cast throws; onClick and onActivityResult call
        // its onPageSelected.
        mainActivity = (MainActivity) getActivity();

        // Needs viewpager and linear found above, because it clears linear and sets the pager
        // adapter; its logo page stays until remote pictures arrive.
        init1stImg();

        OrderHttp orderHttp = new OrderHttp();
        // handler is handed to the request; only MSG_WHAT_GETHOMEPAGER and MSG_WHAT_HOME_TIMER
        // have cases there, so any other message code passes through with no effect.
        orderHttp.getfactory(LoginHttp.CMGT_ID, handler, getActivity());

        getHttpInfo();

    }

    public void getHttpInfo() {
        ShopHttp shopHttp = new ShopHttp();
        // handler's MSG_WHAT_GETHOMEPAGER case rebuilds the pager from pagerList.
        shopHttp.getTOPshopPic(handler, getActivity());
    }

    /**
     * Built with the fragment, so it posts to the Looper of the thread that constructs the
     * fragment; timer ticks and network calls share it, keeping pager changes on that thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case Const.MSG_WHAT_GETHOMEPAGER://获取图片成功
                    initImage();
                    break;
                case Const.MSG_WHAT_HOME_TIMER://滚动
                    // Skips ticks while the list is empty or the pager is not yet found. With
                    // three pictures, ticks show pages 0, 1 and 2, then viewpIndex reaches 3,
                    // wraps to 0, and the cycle repeats.
                    if (pagerList.size() > 0&&viewpager!=null) {
                        viewpager.setCurrentItem(viewpIndex);// 设置当前位置
                        viewpIndex++;
                        if (viewpIndex >= pagerList.size()) {
                            viewpIndex = 0;
                        }
                    }
                    break;
            }
            // Returning false lets Handler fall back to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    //获取得到图片
    private void initImage() {
        // Pictures that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        dots = new ArrayList<ImageView>();
        imageList = new ArrayList<ImageView>();
        // The rebuilt pager starts on page 0, whose dot is drawn black below.
        oldPosition = 0;
        if (layout == null) {
            return;
        }
        linear = (LinearLayout) layout.findViewById(R.id.linear);
        // Clears the dot left by init1stImg or an earlier rebuild, so the row ends with one dot
        // per picture; with an empty pagerList it stays blank.
        linear.removeAllViews();

        for (int i = 0; i < pagerList.size(); i++) {

            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(mParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A new FinalBitmap is made for each picture; display fills the ImageView from the
            // PagerModel's path.
            FinalBitmap fbmp = FinalBitmap.create(getActivity());
            fbmp.display(imageView, pagerList.get(i).getPagerPath());
            imageList.add(imageView);//添加图片

            // 加点的动作
            ImageView view = new ImageView(getActivity());//dots图点的图标
            if (i == 0) {
                view.setImageResource(R.drawable.ic_black);
            } else {
                view.setImageResource(R.drawable.ic_red);// 圆点的内部颜色
            }
            view.setScaleType(ImageView.ScaleType.FIT_END);
            dots.add(view);
            linear.addView(view);
        }
        // The new adapter replaces the placeholder page built in init1stImg.
        viewpager.setAdapter(new ViewPagerAdapter(imageList, getActivity(),true));
    }

    @Override
    public void onClick(View v) {
        // One map is built per click; the four list screens each get key=main, and branches that
        // start no screen leave it unused.
        HashMap<String, String> attr = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.relative_wash://洗化
                // Passes the static list itself; showListDialog sorts a separate list, but its
                // search filters this one.
                showListDialog(OrderHttp.changQus);
                break;
            case R.id.relative_action://处理
                attr.put("key", "main");
                ActivityIntentManager.fromTo(getActivity(), OrderUnfinishedListActivity.class, attr);//未完成订单
                break;
            case R.id.relative_add://订单
                attr.put("key", "main");
                ActivityIntentManager.fromTo(getActivity(), OrderListActivity.class, attr);
                break;
            case R.id.tv_service://订单
                attr.put("key", "main");
                ActivityIntentManager.fromTo(getActivity(), OrderCarListActivity.class, attr);//订单量
                break;
            case R.id.tv_invate:
                // Switches the host activity's page rather than starting a new screen.
                mainActivity.onPageSelected(1);
                break;
            case R.id.relative_tuihuan:
                attr.put("key", "main");
                ActivityIntentManager.fromTo(getActivity(), OrderBackListActivity.class, attr);
                break;
        }
    }

    //从扫描二维码界面获取到回调信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen restarts the carousel if it has no timer; an existing timer is
        // kept.
        startTOPTask();
        // Both branches need a non-null data Intent with extras. Result code RESULT_VIEWPAGER
        // carries the page index to switch to under "num".
        if (resultCode == getActivity().RESULT_OK) {// 返回后回调
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            PrintTools.showMsgByToast(scanResult, getActivity());
        } else if (resultCode == Const.RESULT_VIEWPAGER) {
            Bundle bundle = data.getExtras();
            int num = bundle.getInt("num");
            // Bundle.getInt gives 0 when "num" is absent, so that case selects page 0.
            mainActivity.onPageSelected(num);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position是当前滑动到的Item位置（0~length）
        dots.get(oldPosition).setImageResource(R.drawable.ic_red);
        dots.get(position).setImageResource(R.drawable.ic_black);
        oldPosition = position;
    }

    //轮播图片初始化
    private void init1stImg() {
        dots = new ArrayList<ImageView>();
        imageList = new ArrayList<ImageView>();
        linear.removeAllViews();
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(mParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.img_logo_company_main_8085);
        imageList.add(imageView);

        ImageView view = new ImageView(getActivity());
        view.setImageResource(R.drawable.ic_red);
        view.setScaleType(ImageView.ScaleType.FIT_END);
        dots.add(view);
        linear.addView(view);

        // One page and one dot, and here the only dot is red, unlike initImage, where page 0's dot
        // is black.
        viewpager.setAdapter(new ViewPagerAdapter(imageList, getActivity(),false));
    }

    @Override
    public void onStop() {
        // Only calls super, so the timer keeps posting ticks while the fragment is stopped, until
        // onDestroy cancels it.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The carousel's timer would go on ticking for a fragment that is gone.
        stopADTask();
        super.onDestroy();
    }

    /**
     * Timer TimerTask Handler 三者是轮播图必要属性 timer, 计时器 自动走时 定时切换广告 ,
     * timertask 定时任务,获取编辑任务 发送handler , 刷新 handler 执行刷新操作 UI
     */
    private Timer timer;
    TimerTask timerTask;

    /**
     * Does nothing while a timer exists. The first tick comes after 1 s, then every 3 s, so
     * it ticks at 1 s, 4 s, 7 s and so on. The timer thread only posts MSG_WHAT_HOME_TIMER; the
     * page change runs on the handler's thread.
     */
    public void startTOPTask() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    MainFragment.this.handler.sendEmptyMessage(Const.MSG_WHAT_HOME_TIMER);
                }
            };
            timer.schedule(timerTask, 1000, 3000);// 自动轮播时间
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume; the null check in startTOPTask keeps repeated resumes from
        // stacking timers.
        startTOPTask();
        super.onResume();
    }

    public void stopADTask() {
        if (timer != null) {
            // A cancelled java.util.Timer cannot schedule again, so both fields are nulled below
            // to let startTOPTask build fresh ones.
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;

    }

    /**
     * Refers to the open list popup; its dismiss listener sets it back to null.
     */
    private PopupWindow pop; // 洗化管理按钮点击弹出来的窗口

    /**
     * 出现平台对客户的服务列表页面
     */
    private void showListDialog(final ArrayList<ChangQu> list) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_trade_custom,
                null);

        // 出现下拉列表
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the search field can take typing; the popup is shown full size under the
        // title.
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.pop_fromTopToDown);// 设置动画

        // A colour value of 0 is fully transparent, so the popup gets a see-through background
        // drawable.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.showAsDropDown(tv_title);// 出现在标题的下面

        ChangquComparator changquComparator = new ChangquComparator();

        SideBar sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        TextView dialog = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        final ClearEditText mClearEditText = (ClearEditText) view
                .findViewById(R.id.filter_edit);

        ListView custom_list = (ListView) view.findViewById(R.id.custom_list);

        // filledData returns a new list holding the same ChangQu objects, so sorting it leaves the
        // caller's order alone, while the sort letters it sets show up in both lists.
        List<ChangQu> SourceDateList = filledData(list);

        Collections.sort(SourceDateList, changquComparator);
        final ChangquAdapter adapter = new ChangquAdapter(getActivity(), SourceDateList);

        custom_list.setAdapter(adapter);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            /**
             * 当搜索框输入的内容发生变化时候回调的方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters the unsorted original list by the whole current text, not
                // just the edited span.
                adapter.searchList(mClearEditText.getText().toString(), list, adapter);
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
                // Only the first character of the touched label is looked up; -1 means no entry
                // has that section, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    custom_list.setSelection(position);
                }

            }
        });

        custom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // With an empty adapter list, a click does nothing.
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    ChangQu customModel = adapter.getList().get(position);
                    //直接进入一个
                    HashMap<String, String> choose = new HashMap<String, String>();
                    choose.put("Jcmp_Id", customModel.Jcmp_Id);
                    choose.put("Jcmp_Code", customModel.Jcmp_Code);
                    choose.put("Jcmp_Nm", customModel.Jcmp_Nm);
                    choose.put("IntentFormType", "MainActNewOrder");
                    ActivityIntentManager.fromTo(getActivity(), NewOrderActivity.class, choose);
                    // Called right after starting the activity, so that transition uses these
                    // enter and exit animations.
                    getActivity().overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                    if (pop != null) {
                        pop.dismiss();
                    }
                }

            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Cleared on every dismiss, whether by picking an item or otherwise, so a closed
                // window is not kept.
                pop = null;
            }
        });

    }

    /**
     * 为ListView填充数据
     */
    @SuppressLint("DefaultLocale") private List<ChangQu> filledData(List<ChangQu> date) {
        // Sets a sort letter on each entry in place, from the first letter of its name's spelling.
        // A spelling starting with "b" gives "B"; an empty spelling, or one starting with a digit,
        // gives "#".
        List<ChangQu> mSortList = new ArrayList<ChangQu>();
        CharacterParser characterParser = CharacterParser.getInstance();
        for (int i = 0; i < date.size(); i++) {
            ChangQu mark = date.get(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSpelling(mark.Jcmp_Nm);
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
