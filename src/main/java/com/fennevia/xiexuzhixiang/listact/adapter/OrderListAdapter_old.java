/*
 * Binds orders to expandable rows. Each row has a summary line with labelled time, size in mm,
 * paper number, count and state. Below it sit a hidden detail block (codes, company, corrugated
 * line, up to seven PmNm entries as bordered chips in a FlowLayout, sizes, eight line values,
 * plate, note, start time) and a hidden progress block. Tapping the detail text toggles the detail
 * block. Tapping the state text toggles the progress block, and each time it opens initOrderState
 * fetches the order's status history through OrderHttp into a fresh OrderStateLineAdapter. The
 * list handling in addDate, cleandata and getDate works on the constructor's list by reference.
 */
package com.fennevia.xiexuzhixiang.listact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderGuiji;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.view.FlowLayout;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class OrderListAdapter_old extends BaseAdapter{
	private Context mContext;
	private List<Order> mList;
	public OrderListAdapter_old(Context context,List<Order> data) {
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is final so the click listeners below can capture it; each row gets its own
		// holder, so a click only toggles that row's blocks.
		final ViewHolder holder=new ViewHolder();
		View convertView1=View.inflate(mContext, R.layout.item_list_order, null);
		//订单流程状态的title
		holder.tv_titile_state=(TextView) convertView1.findViewById(R.id.tv_title_state);
		holder.lv_orderstate=(ListView) convertView1.findViewById(R.id.lv_orderstate);
		//获取订单详情的上,从订单号到注意事项
		View lay_orderdetail=convertView1.findViewById(R.id.lay_orderdetail);
		// These lookups search only inside lay_orderdetail rather than the whole row.
		holder.tv_dingdanno=(TextView) lay_orderdetail.findViewById(R.id.tv_dingdanno);
		holder.tv_dingdanstate=(TextView) lay_orderdetail.findViewById(R.id.tv_dingdanstate);
		holder.kh_name=(TextView) lay_orderdetail.findViewById(R.id.kh_name);
		holder.tv_caigouno=(TextView) lay_orderdetail.findViewById(R.id.tv_caigouno);
		holder.tv_lengxing=(TextView) lay_orderdetail.findViewById(R.id.tv_lengxing);
		holder.tv_yaxing=(TextView) lay_orderdetail.findViewById(R.id.yaxing);
		holder.mv_caizhi=(FlowLayout) lay_orderdetail.findViewById(R.id.trade_myview);
		holder.kuan_zhi=(TextView) lay_orderdetail.findViewById(R.id.kuan_zhi);
		holder.chang_zhi=(TextView) lay_orderdetail.findViewById(R.id.chang_zhi);
		holder.shuliang=(TextView) lay_orderdetail.findViewById(R.id.shuliang);
		holder.jiao_date=(TextView) lay_orderdetail.findViewById(R.id.jiao_date);
		holder.yaxian1=(TextView) lay_orderdetail.findViewById(R.id.yaxian1);
		holder.yaxian2=(TextView) lay_orderdetail.findViewById(R.id.yaxian2);
		holder.yaxian3=(TextView) lay_orderdetail.findViewById(R.id.yaxian3);
		holder.yaxian4=(TextView) lay_orderdetail.findViewById(R.id.yaxian4);
		holder.yaxian5=(TextView) lay_orderdetail.findViewById(R.id.yaxian5);
		holder.yaxian6=(TextView) lay_orderdetail.findViewById(R.id.yaxian6);
		holder.yaxian7=(TextView) lay_orderdetail.findViewById(R.id.yaxian7);
		holder.yaxian8=(TextView) lay_orderdetail.findViewById(R.id.yaxian8);
		holder.tv_maoban=(TextView) lay_orderdetail.findViewById(R.id.tv_maoban);
		holder.tv_zhuyishixiang=(TextView) lay_orderdetail.findViewById(R.id.tv_zhuyishixiang);
		holder.lay_xiadantime=(LinearLayout) lay_orderdetail.findViewById(R.id.lay_xiadantime);
		holder.lay_yaxing=(LinearLayout) lay_orderdetail.findViewById(R.id.lay_yaxing);
		holder.tv_xiadantime=(TextView) lay_orderdetail.findViewById(R.id.tv_xiadantime);
		holder.pb_state=(ProgressBar) convertView1.findViewById(R.id.pb_state);
		// Both rows are forced visible on every bind, whatever the layout declares.
		holder.lay_xiadantime.setVisibility(View.VISIBLE);
		holder.lay_yaxing.setVisibility(View.VISIBLE);
		
		//显示订单的简单全部信息
		holder.tv_orderlist_time=(TextView) convertView1.findViewById(R.id.tv_orderlist_time);
		holder.tv_orderlist_chicun=(TextView) convertView1.findViewById(R.id.tv_orderlist_chicun);
		holder.tv_orderlist_caizhi=(TextView) convertView1.findViewById(R.id.tv_orderlist_caizhi);
		holder.tv_orderlist_count=(TextView) convertView1.findViewById(R.id.tv_orderlist_count);
		holder.tv_orderlist_state=(TextView) convertView1.findViewById(R.id.tv_orderlist_state);
		holder.tv_orderlist_detail=(TextView) convertView1.findViewById(R.id.tv_orderlist_detail);
		holder.lay_liner_orderprogress=(LinearLayout) convertView1.findViewById(R.id.lay_liner_orderprogress);
		//获取整个orderdetail。
		holder.lay_liner_orderdetail=(LinearLayout) convertView1.findViewById(R.id.lay_liner_orderdetail);
		//获取到了当前的订单.
		final Order order=mList.get(position);
		holder.tv_dingdanno.setText(order.PBDO_OrderCode);
		holder.tv_dingdanstate.setText(order.PBDO_POST_Nm);
		holder.kh_name.setText(order.PBDO_CmpNm);
		holder.tv_caigouno.setText(order.PBDO_BuyCode);
		holder.tv_lengxing.setText(order.PBDO_PBCorrugatedLine);
		
		// Only non-null, non-empty names are kept, but each label keeps its slot number. So if II
		// is empty the chips read " 1. " and " 3. ", not a renumbered sequence.
		List<String> caizhi=new ArrayList<String>();
		if (order.PBDO_I_PmNm!=null&&!order.PBDO_I_PmNm.equals("")) {
			caizhi.add(" 1. "+order.PBDO_I_PmNm+"  ");
		}
		if (order.PBDO_II_PmNm!=null&&!order.PBDO_II_PmNm.equals("")) {
			caizhi.add(" 2. "+order.PBDO_II_PmNm+"  ");
		}
		if (order.PBDO_III_PmNm!=null&&!order.PBDO_III_PmNm.equals("")) {
			caizhi.add(" 3. "+order.PBDO_III_PmNm+"  ");
		}
		if (order.PBDO_IV_PmNm!=null&&!order.PBDO_IV_PmNm.equals("")) {
			caizhi.add(" 4. "+order.PBDO_IV_PmNm+"  ");
		}
		if (order.PBDO_V_PmNm!=null&&!order.PBDO_V_PmNm.equals("")) {
			caizhi.add(" 5. "+order.PBDO_V_PmNm+"  ");
		}
		if (order.PBDO_VI_PmNm!=null&&!order.PBDO_VI_PmNm.equals("")) {
			caizhi.add(" 6. "+order.PBDO_VI_PmNm+"  ");
		}
		if (order.PBDO_VII_PmNm!=null&&!order.PBDO_VII_PmNm.equals("")) {
			caizhi.add(" 7. "+order.PBDO_VII_PmNm+"  ");
		}
		// Each kept name becomes a new TextView with 4-pixel margins, the text colour and a border
		// background. Because the row is inflated anew on each call, chips from earlier binds do
		// not pile up here.
		for (int i = 0; i < caizhi.size(); i++) {
			TextView tv=new TextView(mContext);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 4, 4, 4);
			tv.setLayoutParams(params);
			tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
			tv.setText(caizhi.get(i));
			tv.setBackgroundResource(R.drawable.biankuang);
			holder.mv_caizhi.addView(tv);
		}
		
		holder.kuan_zhi.setText(order.PBDO_Width);
		holder.chang_zhi.setText(order.PBDO_Long);
		holder.shuliang.setText(order.PBDO_BuyNum);
		String deliveryDate=order.PBDO_DeliveryTm;
		// Same day-part rule as the summary: text before the first space, the unknown text for
		// null or empty. The result is reused for tv_orderlist_time below.
		if (deliveryDate!=null&&!deliveryDate.equals("")) {
			String[] times=deliveryDate.split(" ");
			if (times.length>0) {
				deliveryDate=times[0];
			}
		}else {
			deliveryDate="未知";
		}
		holder.jiao_date.setText(deliveryDate);
		// Each of the eight line values goes to its own view, with "0" shown as empty. The fields
		// must be non-null because equals is called on them.
		if (order.PBDO_I_line.equals("0")) {
			holder.yaxian1.setText("");
		}else {
			holder.yaxian1.setText(order.PBDO_I_line);
		}
		if (order.PBDO_II_line.equals("0")) {
			holder.yaxian2.setText("");
		}else {
			holder.yaxian2.setText(order.PBDO_II_line);
		}
		if (order.PBDO_III_line.equals("0")) {
			holder.yaxian3.setText("");
		}else {
			holder.yaxian3.setText(order.PBDO_III_line);
		}
		if (order.PBDO_IV_line.equals("0")) {
			holder.yaxian4.setText("");
		}else {
			holder.yaxian4.setText(order.PBDO_IV_line);
		}
		if (order.PBDO_V_line.equals("0")) {
			holder.yaxian5.setText("");
		}else {
			holder.yaxian5.setText(order.PBDO_V_line);
		}
		if (order.PBDO_VI_line.equals("0")) {
			holder.yaxian6.setText("");
		}else {
			holder.yaxian6.setText(order.PBDO_VI_line);
		}
		if (order.PBDO_VII_line.equals("0")) {
			holder.yaxian7.setText("");
		}else {
			holder.yaxian7.setText(order.PBDO_VII_line);
		}
		if (order.PBDO_VIII_line.equals("0")) {
			holder.yaxian8.setText("");
		}else {
			holder.yaxian8.setText(order.PBDO_VIII_line);
		}
		holder.tv_maoban.setText(order.PBDO_Plate);
		holder.tv_zhuyishixiang.setText(order.PBDO_Note);
		holder.tv_xiadantime.setText(order.PBDO_start_tm);
		holder.tv_yaxing.setText(order.PBDO_PPTnm);
		// Both expandable blocks are hidden at bind, so a row always starts collapsed; the open
		// state lives only in the views.
		holder.lay_liner_orderprogress.setVisibility(View.GONE);
		holder.lay_liner_orderdetail.setVisibility(View.GONE);
		holder.tv_orderlist_time.setText(deliveryDate);
		String kuan=order.PBDO_Width;
		String chang=order.PBDO_Long;
		// Width "300" and length "200" give "尺寸：300*200(mm)".
		holder.tv_orderlist_chicun.setText("尺寸："+kuan+"*"+chang+"(mm)");
		holder.tv_orderlist_caizhi.setText("材质："+order.PBDO_PaperNumber);
		holder.tv_orderlist_count.setText("数量："+order.PBDO_BuyNum);
		holder.tv_orderlist_state.setText("状态："+order.state);
		holder.tv_orderlist_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only GONE and VISIBLE are handled; if the block were INVISIBLE, neither branch
				// runs and the click does nothing.
				if (holder.lay_liner_orderdetail.getVisibility()==View.GONE) {
					holder.lay_liner_orderdetail.setVisibility(View.VISIBLE);
				}else if (holder.lay_liner_orderdetail.getVisibility()==View.VISIBLE) {
					holder.lay_liner_orderdetail.setVisibility(View.GONE);
				}
			}
		});
		holder.tv_orderlist_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opening runs initOrderState before showing the block, so every opening creates a
				// new adapter and sends a new request. Closing only hides the block.
				if (holder.lay_liner_orderprogress.getVisibility()==View.GONE) {
					initOrderState(holder, order);
					holder.lay_liner_orderprogress.setVisibility(View.VISIBLE);
				}else if ( holder.lay_liner_orderprogress.getVisibility()==View.VISIBLE) {
					holder.lay_liner_orderprogress.setVisibility(View.GONE);
				}
			}
		});
		return convertView1;
	}
	public void addDate(List<Order> data){
		// Appends to the caller's list instance and redraws.
		this.mList.addAll(data);
		notifyDataSetChanged();
	}
	class ViewHolder{
        private TextView tv_dingdanno;
		private TextView tv_dingdanstate;
		private TextView kh_name;
		private TextView tv_caigouno;
		private TextView tv_lengxing;
		private TextView kuan_zhi;
		private TextView chang_zhi;
		private TextView shuliang;
		private TextView jiao_date;
		private TextView tv_maoban;
		private TextView tv_zhuyishixiang;
		private TextView tv_xiadantime;
		private TextView tv_title;
		private TextView tv_choose;
		private Order order;
		private TextView tv_yaxing;
		private LinearLayout lay_xiadantime;
		private LinearLayout lay_yaxing;
		//列表页面的上的prograbar.
		private ProgressBar pb_state;
		//标题的状态
		private TextView tv_titile_state;
		//订单流程状态的listview.我的订单中的那个listview
		private ListView lv_orderstate;
		//我的订单的底下的title的内部LinearLayout的父layout
		private LinearLayout lay_liner_orderprogress;
		private LinearLayout lay_liner_orderdetail;
		private TextView yaxian1,yaxian2,yaxian3,yaxian4,yaxian5,yaxian6,yaxian7,yaxian8;
		private TextView tv_orderlist_time,tv_orderlist_chicun,tv_orderlist_caizhi,tv_orderlist_count,tv_orderlist_state,tv_orderlist_detail;
		private FlowLayout mv_caizhi;
	}
	public void cleandata() {
		// Clears the shared list in place, so the caller's list is emptied too.
		this.mList.clear();
		notifyDataSetChanged();
	}
	public  List<Order> getDate() {
		// Returns the live backing list, not a copy.
		return mList;
	}
	/**
	 * 初始化订单状态
	 */
	private void initOrderState(final ViewHolder mviewholder,final Order order) {
		//设置数据
		final OrderStateLineAdapter adapter=new OrderStateLineAdapter(mContext);
		// A new empty adapter replaces the previous one on each opening, so history loaded on an
		// earlier opening is not added twice.
		mviewholder.lv_orderstate.setAdapter(adapter);
		mviewholder.lv_orderstate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}
		});
		//获取订单状态
		OrderHttp oHttp=new OrderHttp();
		// The request is keyed by PBDO_OrderCode. The callback hides the progress bar in either
		// case. A non-empty list is appended to the adapter, while null or empty only changes the
		// title text.
		oHttp.getOrderStatuHis(order.PBDO_OrderCode, mContext, new OrderHttp.GetOrderStateCallback() {
			@Override
			public void getOrderGuiji(List<OrderGuiji> list) {
				mviewholder.pb_state.setVisibility(View.GONE);
				if (list!=null&&list.size()>0) {
					adapter.adddate(list);
				}else {
					mviewholder.tv_titile_state.setText("状态信息(暂无新消息)");
				}
			}
		});
	}
}
