/*
 * Hosts the three main tabs in a ViewPager kept in step with a RadioGroup, and manages the JPush
 * alias for the logged-in user. initViews builds the pager, starts the first ad fetch on
 * MainFragment, registers a local broadcast receiver and sets the alias; onDestroy unregisters the
 * receiver. Broadcasts drive ad refreshes, setting and clearing the alias, and loading a shop URL
 * into the ActionFragment tab. Alias changes go through a Handler message, so the first set and
 * the timeout retries share one path. Back presses on the shop tab go to the WebView first.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fennevia.xiexuzhixiang.BaseCompatActivity;
import com.fennevia.xiexuzhixiang.home.adapter.MyFragmentPagerAdapter;
import com.fennevia.xiexuzhixiang.model.User;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.PushUtil;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_tabs;
    private ViewPager viewPager;
    private TextView tv_choose;
    private TopADTaskReceiver topADTaskReceiver;
    private com.fennevia.xiexuzhixiang.home.ui.MainFragment mainFragment;
    private ActionFragment actionFragment;
    private MyFragment myFragment;

    @Override
    protected void initContentView() {
        resid = R.layout.activity_main;
    }

    @Override
    protected void initIntent() {
        super.initIntent();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        // Runs after setContentView, because BaseCompatActivity calls initViews last, so these
        // lookups find views in the activity_main layout.
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        mainFragment = new MainFragment();
        fragments.add(mainFragment);

        actionFragment = new ActionFragment();
        fragments.add(actionFragment);

        myFragment = new MyFragment();
        fragments.add(myFragment);

        // The fragment order fixes the page indexes: 0 is MainFragment, 1 is ActionFragment, 2 is
        // MyFragment. The tab handlers and onBackPressed rely on these numbers.
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 1 keeps the pages next to the current one alive, so the middle shop page
        // stays loaded whichever tab is showing.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setOnPageChangeListener(this);

        // 启动第一次广告获取
        mainFragment.startTOPTask();

        rg_tabs = (RadioGroup) findViewById(R.id.tabsLayout);
        rg_tabs.setOnCheckedChangeListener(this);

        // 手机设备信息参数
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        TelephonyMgr.getDeviceId();

        topADTaskReceiver = new TopADTaskReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Const.ACTION_1st_AD_TASK);
        filter.addAction(Const.ACTION_MAINACTIVITY_CLEARTAG);
        filter.addAction(Const.ACTION_MAINACTIVITY_SETTAG_LOGIN);
        filter.addAction(Const.ACTION_MAINACTIVITY_SHOP_SETURL);
        LocalBroadcastManager.getInstance(this).registerReceiver(topADTaskReceiver, filter);
        setAlias();
        super.initViews();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the RadioGroup has a child at each page position in the same order, so swiping
        // to page n checks the nth tab. That check then triggers onCheckedChanged.
        rg_tabs.check(rg_tabs.getChildAt(position).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        for (int index = 0; index < radiogroup.getChildCount(); index++) {
            if (radiogroup.getChildAt(index).getId() == checkedId) {
                // Tab clicks and swipes both end here. Choosing the first tab refreshes its data
                // and restarts the ad task every time, including after a swipe back to it.
                viewPager.setCurrentItem(index);

                // 切换
                if (index == 0 && mainFragment != null) {
                    mainFragment.getHttpInfo();
                    mainFragment.startTOPTask();
                }

                return;
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (topADTaskReceiver != null) {
            // Pairs the registration in initViews; without it the local broadcast manager keeps a
            // reference to this receiver after the activity is gone.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(topADTaskReceiver);
        }
        super.onDestroy();
    }

    class TopADTaskReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Const.ACTION_1st_AD_TASK)) {

                // An ad broadcast restarts the ad task only when the first tab is the checked one;
                // on any other tab it is ignored.
                for (int i = 0; i < rg_tabs.getChildCount(); i++) {
                    if (rg_tabs.getChildAt(i).getId() == rg_tabs.getCheckedRadioButtonId()) {

                        // 切换
                        if (i == 0 && mainFragment != null) {
                            mainFragment.startTOPTask();
                        }
                        return;
                    }
                }
            } else if (intent.getAction().equals(Const.ACTION_MAINACTIVITY_SETTAG_LOGIN)) {
                setAlias();
            } else if (intent.getAction().equals(Const.ACTION_MAINACTIVITY_CLEARTAG)) {
                clearAlias();
            } else if (intent.getAction().equals(Const.ACTION_MAINACTIVITY_SHOP_SETURL)) {
                String webUrl = intent.getStringExtra("webUrl");
                // Loads the URL into the shop fragment, then switches to page 1 so the page is
                // visible.
                actionFragment.setWebUrl(webUrl);
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    /**
     * 通过推送工具包发起消息推送,绑定Alias
     */
    private void setAlias() {
        // Without a user id the alias is left unchanged; an id that fails validation shows a toast
        // instead of being sent.
        String alias = User.getInstance().getUid();
        if (TextUtils.isEmpty(alias)) {

            return;
        }

        if (!PushUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(MainActivity.this, "格式不对", Toast.LENGTH_SHORT).show();

            return;
        }

        // 调用JPush API设置Alias
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private void clearAlias() {
        // Clearing works by binding a placeholder alias. The handler prepends U, so JPush receives
        // U-1.
        String alias = "-1";

        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(MainActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
        } else if (!PushUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(MainActivity.this, "格式不对", Toast.LENGTH_SHORT).show();
        } else {
            handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    // 设置Alias
    private static final int MSG_SET_ALIAS = 1001;

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("push", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("push", logs);
                    if (PushUtil.isConnected(getApplicationContext())) {
                        // Resends after 60,000 ms. substring(1) drops the U the handler added,
                        // since the handler adds it again: U42 is queued as 42 and sent as U42.
                        // Without a network no retry is queued.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias.substring(1)), 1000 * 60);
                    } else {
                        Log.i("push", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("push", logs);
            }
        }

    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_SET_ALIAS:
                    // Prefixes every alias with U and passes no tag set; the result arrives in
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), "U" + (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
            return false;
        }
    });

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onBackPressed() {
        // On the shop page the WebView handles back first, and only when onBackPress returns true
        // does the activity fall through to the default back handling.
        if (viewPager.getCurrentItem() == 1) {
            boolean back = actionFragment.onBackPress();
            if (back)
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
