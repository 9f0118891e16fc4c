/*
 * Binds a list of OrderReturn records to rows of the item_list_tuihuodan layout, one row per
 * record, and copies each record's fields as text into eleven TextViews. The list given to the
 * constructor is held by reference, so addDate, cleandata and getDate all work on that same list
 * object. addDate and cleandata call notifyDataSetChanged so the ListView redraws.
 */
package com.fennevia.xiexuzhixiang.listact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.OrderReturn;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.List;

public class ReturnListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Same list object the caller passed in; it is never replaced, only appended to or cleared.
	 */
	private List<OrderReturn> mList;

	public ReturnListAdapter(Context context, List<OrderReturn> list) {
		this.mContext = context;
		this.mList = list;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its views looked up on every call, and convertView is not
		// used, so this holder lives only for this call.
		ViewHolder holder = new ViewHolder();
		// 获取listview对应的item的布局
		View view = View.inflate(mContext, R.layout.item_list_tuihuodan, null);
		/**
		 * holder对象需要在view不为空的情况下进行赋值操作
		 */
		holder.tv_tuihuo_danhao = (TextView) view
				.findViewById(R.id.tv_tuihuo_danhao);
		holder.tv_tuihuodate = (TextView) view
				.findViewById(R.id.tv_tuihuodate);
		holder.tv_songhuodan = (TextView) view
				.findViewById(R.id.tv_songhuodan);
		holder.tv_tuihuoshu = (TextView) view.findViewById(R.id.tv_tuihuoshu);
		holder.tv_dingdan = (TextView) view.findViewById(R.id.tv_dingdan);
		holder.tv_tuijine = (TextView) view.findViewById(R.id.tv_tuijine);
		holder.tv_tuihuoyun = (TextView) view.findViewById(R.id.tv_tuihuoyun);
		holder.tv_mianjiyun = (TextView) view.findViewById(R.id.tv_mianjiyun);
		holder.tv_zhehou = (TextView) view.findViewById(R.id.tv_zhehou);
		holder.tv_yuanjia = (TextView) view.findViewById(R.id.tv_yuanjia);
		holder.tv_yuanyin = (TextView) view.findViewById(R.id.tv_yuanyin);

		/**
		 * 获取指定postion中的item
		 */
		OrderReturn orderReturn = mList.get(position);

		holder.tv_tuihuo_danhao.setText(orderReturn.Code);

		// Only arr[0], the text before the first space, is shown; for a value such as "A B" the
		// row shows "A", and a value with no space is shown whole.
		if (orderReturn.Date.contains(" ")) {
			String[] arr = orderReturn.Date.split(" ");
			holder.tv_tuihuodate.setText(arr[0]);
		} else {
			holder.tv_tuihuodate.setText(orderReturn.Date);
		}

		holder.tv_songhuodan.setText(orderReturn.DeliveryCode);
		holder.tv_tuihuoshu.setText(orderReturn.Amount);
		holder.tv_dingdan.setText(orderReturn.OrderCode);
		holder.tv_tuijine.setText(orderReturn.Money);
		holder.tv_tuihuoyun.setText(orderReturn.Freight);
		holder.tv_mianjiyun.setText(orderReturn.FreightSquare);

		holder.tv_zhehou.setText(orderReturn.ZHJG);
		holder.tv_yuanjia.setText(orderReturn.PricePaperBoard);
		holder.tv_yuanyin.setText(orderReturn.Reason);
		return view;
	}

	/**
	 * Appends rather than replaces, so a caller wanting a fresh list calls cleandata first; the
	 * parameter shadows the field, hence this.mList as the target.
	 */
	public void addDate(List<OrderReturn> mList) {
		this.mList.addAll(mList);
		this.notifyDataSetChanged();
	}

	public void cleandata() {
		mList.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so changes made through it do not trigger
	 * notifyDataSetChanged.
	 */
	public List<OrderReturn> getDate() {
		return mList;
	}

	/**
	 * 保存item中各个子view的引用
	 */
	class ViewHolder {
		private TextView tv_tuihuo_danhao, tv_tuihuodate, tv_songhuodan,
				tv_tuihuoshu, tv_dingdan, tv_tuijine, tv_tuihuoyun,tv_yuanyin;
		private TextView tv_mianjiyun, tv_zhehou, tv_yuanjia;

	}
}
