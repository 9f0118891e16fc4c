/*
 * Shows a list of Order objects as rows of the item_list_order layout. getView inflates a row and
 * fills it with the order code, company name, delivery day, the eight line values joined into one
 * string, width*length, paper number, count and state, and colours the state by isExist. The list
 * given to the constructor is kept by reference. addDate and cleandata change that list and call
 * notifyDataSetChanged so the attached view redraws. getDate hands back the same list.
 */
package com.fennevia.xiexuzhixiang.listact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{
	private Context mContext;
	private List<Order> mList;
	public OrderListAdapter(Context context,List<Order> data) {
		super();
		this.mContext=context;
		this.mList=data;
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
		// The id is just the position, so an id points to a different order after cleandata or a
		// reload.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and looks up its TextViews again; the holder only groups
		// these lookups for this one call.
		ViewHolder holder=new ViewHolder();
		View convertView1=View.inflate(mContext, R.layout.item_list_order, null);
		holder.tv_dingdanno=(TextView) convertView1.findViewById(R.id.tv_dingdanno);
		holder.kh_name=(TextView) convertView1.findViewById(R.id.kh_name);
		holder.jiao_date=(TextView) convertView1.findViewById(R.id.jiao_date);
		holder.yaxing=(TextView) convertView1.findViewById(R.id.yaxing);
		holder.yaxian=(TextView) convertView1.findViewById(R.id.tv_yaxian);
		holder.tv_orderlist_chicun=(TextView) convertView1.findViewById(R.id.tv_orderlist_chicun);
		holder.tv_orderlist_caizhi=(TextView) convertView1.findViewById(R.id.tv_orderlist_caizhi);
		holder.tv_orderlist_count=(TextView) convertView1.findViewById(R.id.tv_orderlist_count);
		holder.tv_orderlist_state=(TextView) convertView1.findViewById(R.id.tv_orderlist_state);
		Order order=mList.get(position);
		holder.tv_dingdanno.setText(order.PBDO_OrderCode);
		holder.kh_name.setText(order.PBDO_CmpNm);
		String deliveryDate=order.PBDO_DeliveryTm;
		// Only the part before the first space is kept, so a value with a time after a space shows
		// just its day part. An all-space value splits to an empty array, so it is kept unchanged;
		// null or empty shows the fixed unknown text.
		if (deliveryDate!=null&&!deliveryDate.equals("")) {
			String[] times=deliveryDate.split(" ");
			if (times.length>0) {
				deliveryDate=times[0];
			}
		}else {
			deliveryDate="未知";
		}
		holder.jiao_date.setText(deliveryDate);
		//压线
		StringBuffer sb=new StringBuffer();
		// Each of the eight fields adds either " ," for "0" or its value plus a comma. For example
		// I="30", II="45" and the rest "0" gives "30,45, , , , , , ,". Every field must be
		// non-null, since equals is called on it.
		if (order.PBDO_I_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_I_line+",");
		}
		if (order.PBDO_II_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_II_line+",");
		}
		if (order.PBDO_III_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_III_line+",");
		}
		if (order.PBDO_IV_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_IV_line+",");
		}
		if (order.PBDO_V_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_V_line+",");
		}
		if (order.PBDO_VI_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_VI_line+",");
		}
		if (order.PBDO_VII_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_VII_line+",");
		}
		if (order.PBDO_VIII_line.equals("0")) {
			sb.append(" ,");
		}else {
			sb.append(order.PBDO_VIII_line+",");
		}
		// When all eight are "0" the string is exactly eight " ," pieces, and the view is cleared
		// instead of showing blanks and commas.
		if (!sb.toString().equals(" , , , , , , , ,")) {
			holder.yaxian.setText(sb.toString());
		}else {
			holder.yaxian.setText("");
		}
		holder.yaxing.setText(order.PBDO_PPTnm);
		String kuan=order.PBDO_Width;
		String chang=order.PBDO_Long;
		holder.tv_orderlist_chicun.setText(kuan+"*"+chang);
		holder.tv_orderlist_caizhi.setText(order.PBDO_PaperNumber);
		holder.tv_orderlist_count.setText(order.PBDO_BuyNum);
		holder.tv_orderlist_state.setText(order.state);
		// isExist "1" gives grey text, "6" gives orange, and any other value gives teal; isExist
		// must be non-null.
		if (order.isExist.equals("1")) {
			holder.tv_orderlist_state.setTextColor(Color.rgb(176, 185, 184));
		}else if (order.isExist.equals("6")) {
			holder.tv_orderlist_state.setTextColor(Color.rgb(254, 97, 0));
		}
		else {
			holder.tv_orderlist_state.setTextColor(Color.rgb(42, 196, 183));
		}
		return convertView1;
	}
	public void addDate(List<Order> data){
		// Appends to the same list instance passed to the constructor, so the caller's list grows
		// too.
		this.mList.addAll(data);
		notifyDataSetChanged();
	}
	class ViewHolder{
        private TextView tv_dingdanno;
		private TextView kh_name;
		private TextView jiao_date;
		private TextView yaxing;
		private TextView yaxian;
		private TextView tv_orderlist_chicun,tv_orderlist_caizhi,tv_orderlist_count,tv_orderlist_state;
	}
	public void cleandata() {
		// Empties the shared list, which the caller also sees, then redraws with zero rows.
		this.mList.clear();
		notifyDataSetChanged();
	}
	public  List<Order> getDate() {
		// Returns the live backing list, not a copy.
		return mList;
	}
}
