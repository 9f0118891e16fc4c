/*
 * Shows an order's status history (OrderGuiji items) as a timeline of item_timeline rows. One
 * constructor wraps a caller's list; the other starts its own empty ArrayList, which adddate
 * fills, as the network callback in OrderListAdapter_old does. Each row marks the last entry with
 * a different point image and hides its underline. It shows the day part of SetTime, Remark and
 * State, and hides the name and opinion views.
 */
package com.fennevia.xiexuzhixiang.listact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.OrderGuiji;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单流程状态adapter. 订单轨迹
 */
public class OrderStateLineAdapter extends BaseAdapter {
	private List<OrderGuiji> data;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list by reference, so adddate will also grow that list.
	 */
	public OrderStateLineAdapter(List<OrderGuiji> data, Context context) {
		super();
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public OrderStateLineAdapter(Context context) {
		super();
		data=new ArrayList<OrderGuiji>();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The parameter shadows the field. Items are copied one by one, in order, into this.data, then
	 * both change notifications are sent.
	 */
	public void adddate(List<OrderGuiji> data) {
		for (int i = 0; i < data.size(); i++) {
			this.data.add(data.get(i));
		}
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<OrderGuiji> getData() {
		// Returns the live list, not a copy.
		return this.data;
	}

	/**
	 * The lint suppression covers inflating a new row on every call without reusing convertView.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView_notice;
		convertView_notice = inflater.inflate(R.layout.item_timeline, null);
		ImageView img_point = (ImageView) convertView_notice
				.findViewById(R.id.image);

		TextView tv_job = (TextView) convertView_notice.findViewById(R.id.job);
		TextView tv_suggest = (TextView) convertView_notice
				.findViewById(R.id.suggest);
		TextView tv_name = (TextView) convertView_notice
				.findViewById(R.id.name);
		TextView tv_time = (TextView) convertView_notice
				.findViewById(R.id.time);

		TextView yijian = (TextView) convertView_notice
				.findViewById(R.id.yijian);
		View view_underline = convertView_notice.findViewById(R.id.view_2);
		LinearLayout ly_yijian = (LinearLayout) convertView_notice
				.findViewById(R.id.ly_yijian);
		// With three entries, position 2 gets order_huang and no underline, while positions 0 and
		// 1 get order_lan.
		if (position == data.size() - 1) {
			// 最后一个
			img_point.setImageResource(R.drawable.order_huang);
			view_underline.setVisibility(View.GONE);
		} else {
			img_point.setImageResource(R.drawable.order_lan);
		}
		
		tv_name.setVisibility(View.GONE);
		yijian.setVisibility(View.GONE);
		ly_yijian.setVisibility(View.GONE);
		OrderGuiji orderGuiji=data.get(position);
		//处理存下来的字符串为  年月日.而不是全部
		String start_date=orderGuiji.SetTime;
		// Keeps the text before the first space. An all-space value splits to an empty array and
		// stays unchanged; null or empty becomes the unknown text.
		if (start_date!=null&&!start_date.equals("")) {
			String[] times=start_date.split(" ");
			if (times.length>0) {
				start_date=times[0];
			}
		}else {
			start_date="未知";
		}
		tv_suggest.setText(start_date);
		// Remark goes into the job view and State into the time view, while the date is shown in
		// the suggest view.
		tv_job.setText(orderGuiji.Remark);
		tv_time.setText(orderGuiji.State);
		return convertView_notice;
	}
}
