/*
 * Starts the push and map libraries once per process and creates one Volley request queue in a
 * static field. Any class can reach the queue through getQueue once Application.onCreate has run;
 * before that, getQueue returns null.
 */
package com.fennevia.xiexuzhixiang;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.fennevia.xiexuzhixiang.tools.UnCeHandler;

/**
 * 初始化Application上下文数据处理
 */
public class TheApplication extends Application {

    //创建Volley请求队列
    private static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(false);    // 关闭日志
        JPushInterface.init(this);
        SDKInitializer.initialize(this);
        // 创建消息队列
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        new UnCeHandler(this);
    }

    /**
     * 获取全局队列
     */
    public static RequestQueue getQueue() {
        return queue;
    }


}
