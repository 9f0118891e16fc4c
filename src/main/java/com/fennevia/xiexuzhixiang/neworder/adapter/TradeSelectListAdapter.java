/*
 * Binds each ReportJiageInfo layer to an item_trade_select row showing an icon resource, the flute
 * type and the material. Rows are recycled with a ViewHolder kept as the view tag, so the three
 * findViewById lookups run once per inflated row.
 */
package com.fennevia.xiexuzhixiang.neworder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.ReportJiageInfo;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;

/**
 * 新建订单中纸板各层的列表：图标、楞型和所选材质（未选时提示选择）
 */
public class TradeSelectListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ReportJiageInfo> list;

	public TradeSelectListAdapter(Context context, ArrayList<ReportJiageInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_trade_select, parent, false);
			holder = new ViewHolder();
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_trade_icon);
			holder.tv_kind = (TextView) convertView.findViewById(R.id.tv_trade_kind);
			holder.tv_material = (TextView) convertView.findViewById(R.id.tv_trade_material);
			// The holder rides on the row as its tag so the else branch can get it back when the
			// row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReportJiageInfo info = list.get(position);
		// getImg_id must be a drawable resource id, since it goes straight to setImageResource.
		holder.img_icon.setImageResource(info.getImg_id());
		holder.tv_kind.setText(info.getLengxing());
		String material = info.getMaterial();
		// Null and empty both fall back to the prompt: a layer whose material is "" shows 请选择材质,
		// while a layer with a name set shows that name.
		if (material == null || material.equals("")) {
			holder.tv_material.setText("请选择材质");
		} else {
			holder.tv_material.setText(material);
		}
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		ImageView img_icon;
		TextView tv_kind;
		TextView tv_material;
	}
}
