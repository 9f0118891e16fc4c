/*
 * Lazily created singleton that holds a shared list of PagerModel pages. setPagerList copies the
 * given items into the existing list instead of keeping the caller's list, so a reference taken
 * from getPagerList sees later updates. After release, the next getInstance builds a fresh
 * instance with an empty list.
 */
package com.fennevia.xiexuzhixiang.core;

import com.fennevia.xiexuzhixiang.model.PagerModel;

import java.util.ArrayList;
import java.util.List;

public class MainManager {
	public static MainManager instance = null;
	private List<PagerModel> pagerList = new ArrayList<PagerModel>();
	/**
	 * 私有构造方法
	 * */
	private MainManager() {
	}

	public static MainManager getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {// 能保证同步吗？
		if (instance == null) {
			instance = new MainManager();
		}
	}

	/**
	 * 这个是最后调用的方法，调用release（）方法，将instance值为null，自杀。
	 * */
	public void release() {
		if (instance != null) {
			instance = null;
		}
	}

	public List<PagerModel> getPagerList() {
		return pagerList;
	}
	public void setPagerList(List<PagerModel> pagerList) {
		this.pagerList.clear();
		this.pagerList.addAll(pagerList);
	}
	public void clearPagerList(){
		pagerList.clear();
	}
}
