/*
 * Gives every screen a fixed start-up sequence. onCreate locks portrait and hides the action bar.
 * It then calls the subclass hooks in this order: intent, layout, objects, title, views. It
 * registers the activity with MyActivityManager after the layout is set and before data is loaded,
 * and onDestroy pairs that registration with a removal.
 */
package com.fennevia.xiexuzhixiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.fennevia.xiexuzhixiang.tools.MyActivityManager;

/**
 * Activity基类
 * <p/>
 * 声明初始化抽象方法：
 * 用于初始化数据，和设置布局文件一级绑定View
 */
public abstract class BaseCompatActivity extends ActionBarActivity {

    // 布局文件序号
    protected int resid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制为纵向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //隐藏标题栏 横向的tab
        getSupportActionBar().hide();
        // 加载意图
        initIntent();

        // 初始化布局样式
        initContentView();

        // 负责判断是否需要设置resid
        if (resid != 0) {
            // Runs only when initContentView assigned resid. A subclass that leaves it at zero
            // must set its own content view, or the lookups in initViews find nothing.
            setContentView(resid);
        }
        MyActivityManager.getInstance().addActivity(this);

        // 初始化数据
        initObjects();

        // 初始化标题
        initTitle();

        //为控件赋值(View和数据关联)
        initViews();
    }

    /**
     * 初始化意图
     */
    protected void initIntent() {
    }

    /**
     * 初始化数据
     */
    protected void initObjects() {
    }

    /**
     * 初始化View,为设置控件数据
     */
    protected void initViews() {
    }

    /**
     * 初始化布局,设置resid
     */
    protected abstract void initContentView();

    /**
     * 初始化标题
     */
    protected abstract void initTitle();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getInstance().removeActivity();
    }
}
