/*
 * Keeps one process-wide list of activities in the order they were added; removeActivity drops the
 * newest, and exit finishes all that are listed.
 */
package com.fennevia.xiexuzhixiang.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity的管理（单例），用于退出时全部关闭
 */
public class MyActivityManager {

	private static MyActivityManager instance;

	private List<Activity> activityList = new ArrayList<Activity>();

	private MyActivityManager() {
	}

	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	/**
	 * 加入Activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 移除最后加入的Activity
	 */
	public void removeActivity() {
		if (!activityList.isEmpty()) {
			// Removes by position, not by identity, so the caller must be the activity that was
			// added last.
			activityList.remove(activityList.size() - 1);
		}
	}

	/**
	 * 关闭所有Activity并清空列表
	 */
	public void exit() {
		// The loop runs over a copy after the list is cleared, so an activity that calls back into
		// this manager while finishing cannot change the list mid-loop.
		List<Activity> list = new ArrayList<Activity>(activityList);
		activityList.clear();
		for (Activity activity : list) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
