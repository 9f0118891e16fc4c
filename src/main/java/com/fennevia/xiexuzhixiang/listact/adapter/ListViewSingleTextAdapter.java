/*
 * Shows one string per row in the platform single-text row layout; a null list counts as empty.
 */
package com.fennevia.xiexuzhixiang.listact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 单行文字列表（排序方式、反馈状态等弹窗选项）
 */
public class ListViewSingleTextAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;

	public ListViewSingleTextAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids follow the order of the list rather than the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is kept and only its text is replaced, so inflation happens only when
			// no row is handed back for reuse.
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
		textView.setText(list.get(position));
		return convertView;
	}
}
