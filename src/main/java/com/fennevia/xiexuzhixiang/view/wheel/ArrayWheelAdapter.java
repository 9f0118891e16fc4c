/*
 * Holds a list for a wheel and reports its size and the text for each item; the type checks in
 * getItem pick the name field of each known model.
 */
package com.fennevia.xiexuzhixiang.view.wheel;

import java.util.ArrayList;

import com.fennevia.xiexuzhixiang.model.Caizhi;
import com.fennevia.xiexuzhixiang.model.Yaxing;
import com.fennevia.xiexuzhixiang.model.ZhiLeng;

/**
 * 滚轮的数据：第i项显示的文字。压性取PPT_Nm，纸楞（结构）取PB_Nm，材质取PM_Nm，其他对象取toString()。
 */
public class ArrayWheelAdapter<T> {

	private final ArrayList<T> items;

	/** length：调用方传的是条数；显示不需要它，条数以items为准 */
	public ArrayWheelAdapter(ArrayList<T> items, int length) {
		this.items = items;
	}

	/** 第三个参数是材质列表时传的true；显示文字本来就按类型取，所以不影响结果 */
	public ArrayWheelAdapter(ArrayList<T> items, int length, boolean caizhi) {
		this(items, length);
	}

	public int getItemsCount() {
		// A null list reports zero items.
		return items == null ? 0 : items.size();
	}

	public String getItem(int index) {
		Object item = items.get(index);
		String text;
		if (item instanceof Yaxing) {
			text = ((Yaxing) item).PPT_Nm;
		} else if (item instanceof ZhiLeng) {
			text = ((ZhiLeng) item).PB_Nm;
		} else if (item instanceof Caizhi) {
			text = ((Caizhi) item).PM_Nm;
		} else {
			text = String.valueOf(item);
		}
		// A null name becomes "", but a null element in the list shows "null" from String.valueOf.
		return text == null ? "" : text;
	}
}
