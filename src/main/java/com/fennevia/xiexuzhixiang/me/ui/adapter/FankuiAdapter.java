/*
 * Binds feedback rows to the item_fankui layout for the feedback list. The adapter owns one list:
 * updata replaces it, add extends it and deldata empties it, each then notifying the ListView.
 * getdata hands out that same list, so a caller that clears it directly must notify the adapter
 * itself. getView turns each row's status code into a label and chooses from that code which date
 * to show.
 */
package com.fennevia.xiexuzhixiang.me.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.model.Fankui;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：   反馈信息adapter
 */
public class FankuiAdapter extends BaseAdapter{
    Context context;
    /**
     * Set to a new list in the constructor and never reassigned; getCount and getItem still guard
     * against null.
     */
    private List<Fankui> data;
    private LayoutInflater inflater;

    public List<Fankui> getdata() {
        return data;
    }

    public FankuiAdapter(Context context) {
        this.context=context;
        data=new ArrayList<>();
        inflater=LayoutInflater.from(context);
    }

    public void updata(List<Fankui> fankuis){
        data.clear();
        data.addAll(fankuis);
        notifyDataSetChanged();
    }

    public void deldata(){
        data.clear();
        notifyDataSetChanged();
    }

    public void add(List<Fankui> fankuis){
        data.addAll(fankuis);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int position) {
        return data!=null?data.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever rows are replaced or added
        // before others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A layout is inflated only when the ListView has no row to recycle; the ViewHolder kept
        // in the tag saves repeating the findViewById lookups.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_fankui,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        viewHolder.tv_fkbianhao.setText(data.get(position).FB_Id);
        viewHolder.tv_zhuangtai.setText(getStatusByType(data.get(position).FB_Type));
        viewHolder.tv_ggname.setText(data.get(position).FB_CmpNm);
        viewHolder.tv_dingdannum.setText(data.get(position).FB_BoardOrderNum);
        // Keeps only the text before the first space, so a value in the form "yyyy-MM-dd HH:mm:ss"
        // shows just its date part; a value with no space is shown whole.
        viewHolder.tv_tijiaotime.setText(data.get(position).FB_SubmitDate.split(" ")[0]);
        viewHolder.tv_fankuineirong.setText(data.get(position).FB_Content);
        viewHolder.tv_fankuihiufu.setText(data.get(position).FB_Reply);
        // Codes "1" and "2" show the conduct date and code "3" shows the completion date; any
        // other code sets neither time view.
        if(getStatusByType(data.get(position).FB_Type).equals("未处理")){
            viewHolder.tv_zhuangtaitime.setText(getTimeLabelByType(data.get(position).FB_Type));
            viewHolder.tv_zhuangtaitime1.setText(data.get(position).FB_ConductDate);
        }else if(getStatusByType(data.get(position).FB_Type).equals("正在处理")){
            viewHolder.tv_zhuangtaitime.setText(getTimeLabelByType(data.get(position).FB_Type));
            viewHolder.tv_zhuangtaitime1.setText(data.get(position).FB_ConductDate);
        }else if(getStatusByType(data.get(position).FB_Type).equals("已处理")){
            viewHolder.tv_zhuangtaitime.setText(getTimeLabelByType(data.get(position).FB_Type));
            viewHolder.tv_zhuangtaitime1.setText(data.get(position).FB_CompleteDate);
        }
        return convertView;
    }
    private static class ViewHolder {
        public TextView tv_fkbianhao;
        public TextView tv_zhuangtai;
        public TextView tv_ggname;
        public TextView tv_dingdannum;
        public TextView tv_tijiaotime;
        public TextView tv_fankuineirong;
        public TextView tv_fankuihiufu;
        public TextView tv_zhuangtaitime;
        public TextView tv_zhuangtaitime1;

        public ViewHolder(View view) {
            tv_fkbianhao=(TextView)view.findViewById(R.id.tv_fkbianhao);
            tv_zhuangtai=(TextView) view.findViewById(R.id.tv_zhuangtai);
            tv_ggname=(TextView)view.findViewById(R.id.tv_ggname);
            tv_dingdannum=(TextView)view.findViewById(R.id.tv_dingdannum);
            tv_tijiaotime=(TextView)view.findViewById(R.id.tv_tijiaotime);
            tv_fankuineirong=(TextView)view.findViewById(R.id.tv_fankuineirong);
            tv_fankuihiufu=(TextView)view.findViewById(R.id.tv_fankuihiufu);
            tv_zhuangtaitime=(TextView)view.findViewById(R.id.tv_zhuangtaitime);
            tv_zhuangtaitime1=(TextView)view.findViewById(R.id.tv_zhuangtaitime1);
        }
    }
    /**
     * Gives the caption for the time row: codes "1" and "2" share 进行时间, "3" gets 完成时间, and other
     * codes get an empty string. Like getStatusByType, it throws on a null type.
     */
    private String getTimeLabelByType(String type){
        return type.equals("1")?"进行时间\t":(type.equals("2")?"进行时间\t":(type.equals("3")?"完成时间\t":""));
    }
    /**
     * Turns a request code into its status label, the reverse of the activity's getTypeByStatus.
     * Unknown codes give an empty string, and a null type throws.
     */
    private String getStatusByType(String type){
        return type.equals("1")?"未处理":(type.equals("2")?"正在处理":(type.equals("3")?"已处理":""));
    }
}
