/*
 * Profile screen for the logged-in account: it shows values held in LoginHttp's static fields and
 * lets each row be edited in EditKeHuJianChengActivity. A row click sends a title under "key" and
 * the current text under "info", each row with its own request code from 100 to 105; the feedback
 * row opens FankuiListActivity without waiting for a result. For request codes 100 to 104,
 * onActivityResult takes the "zhi" extra and writes it to both the row's label and the matching
 * LoginHttp field, so other screens that read those fields see the change.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.me.ui.EditKeHuJianChengActivity;
import com.fennevia.xiexuzhixiang.me.ui.FankuiListActivity;
import com.fennevia.xiexuzhixiang.me.view.CircleImageView;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang8089.R;

//我的界面
public class MyFragment extends Fragment implements View.OnClickListener{
	private RelativeLayout rl_kehumingcheng;//客户名称	
	private RelativeLayout rl_kehujiancheng;//客户简称
	private RelativeLayout rl_beijingtu;//客户背景图
	private RelativeLayout rl_dianhua;//电话
	private RelativeLayout rl_shoujihao;//手机号
	private RelativeLayout rl_lianxiren;//联系人
	private RelativeLayout rl_xiugaimima;//修改密码
	private RelativeLayout rl_fankui;//反馈
	

	private CircleImageView iv_touxiang;
	private TextView tv_nicheng;

	private TextView tv_kehumingcheng;//客户名称	
	private TextView tv_kehujiancheng;//客户简称
	
	private TextView tv_dianhua;//电话
	private TextView tv_shoujihao;//手机号
	private TextView tv_lianxiren;//联系人
	private TextView tv_xiugaimima;//修改密码
	
	
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; init reads every view from it, so it must run after this.
		view=inflater.inflate(R.layout.fragment_my, null);
		init();
		return view;
	}
	private void init(){
		rl_beijingtu=(RelativeLayout) view.findViewById(R.id.rl_beijingtu);
		iv_touxiang=(CircleImageView) view.findViewById(R.id.iv_touxiang);
		tv_nicheng=(TextView) view.findViewById(R.id.tv_nicheng);
		
		rl_kehujiancheng=(RelativeLayout) view.findViewById(R.id.rl_kehujiancheng);
		rl_kehumingcheng=(RelativeLayout) view.findViewById(R.id.rl_kehumingcheng);
		rl_lianxiren=(RelativeLayout) view.findViewById(R.id.rl_lianxiren);
		rl_dianhua=(RelativeLayout) view.findViewById(R.id.rl_dianhua);
		rl_shoujihao=(RelativeLayout) view.findViewById(R.id.rl_shoujihao);
		rl_xiugaimima=(RelativeLayout) view.findViewById(R.id.rl_xiugaimima);
		rl_fankui=(RelativeLayout) view.findViewById(R.id.rl_fankui);
		
		rl_fankui.setOnClickListener(this);
		rl_xiugaimima.setOnClickListener(this);
		
		rl_shoujihao.setOnClickListener(this);
		rl_dianhua.setOnClickListener(this);
		rl_lianxiren.setOnClickListener(this);
		rl_kehumingcheng.setOnClickListener(this);
		rl_kehujiancheng.setOnClickListener(this);
		
		tv_kehujiancheng=(TextView) view.findViewById(R.id.tv_kehujiancheng);
		tv_kehumingcheng=(TextView) view.findViewById(R.id.tv_kehumingcheng);
		
		tv_lianxiren=(TextView) view.findViewById(R.id.tv_lianxiren);
		tv_dianhua=(TextView) view.findViewById(R.id.tv_dianhua);
		tv_shoujihao=(TextView) view.findViewById(R.id.tv_shoujihao);
		tv_xiugaimima=(TextView) view.findViewById(R.id.tv_xiugaimima);
		
		// The nickname and short-name rows both show CMGT_SHORTNAME, and request code 100 updates
		// both.
		tv_nicheng.setText(LoginHttp.CMGT_SHORTNAME);
		tv_kehujiancheng.setText(LoginHttp.CMGT_SHORTNAME);
		tv_kehumingcheng.setText(LoginHttp.Cmgt_CmpNm);
		tv_lianxiren.setText(LoginHttp.Cmgt_PNm);
		tv_dianhua.setText(LoginHttp.Cmgt_PTel);
		tv_shoujihao.setText(LoginHttp.Cmgt_PMobile);
	}
	@Override
	public void onClick(View v) {
		// Each editable row reuses one editor screen; the request code given to
		// startActivityForResult is what lets onActivityResult tell the rows apart.
		Intent intent;
		switch(v.getId())
		{
		case R.id.rl_kehujiancheng:
			intent=new Intent(getActivity(),EditKeHuJianChengActivity.class);
			intent.putExtra("key", "更改客户简称");
			// trim drops surrounding spaces from the value handed to the editor.
			intent.putExtra("info", tv_kehujiancheng.getText().toString().trim());
			startActivityForResult(intent, 100);
			break;
		case R.id.rl_kehumingcheng:
			intent=new Intent(getActivity(),EditKeHuJianChengActivity.class);
			intent.putExtra("key", "更改客户名称");
			intent.putExtra("info", tv_kehumingcheng.getText().toString().trim());
			startActivityForResult(intent, 101);
			break;
		case R.id.rl_lianxiren:
			intent=new Intent(getActivity(),EditKeHuJianChengActivity.class);
			intent.putExtra("key", "更改联系人");
			intent.putExtra("info", tv_lianxiren.getText().toString().trim());
			startActivityForResult(intent, 102);
			break;
		case R.id.rl_dianhua:
			intent=new Intent(getActivity(),EditKeHuJianChengActivity.class);
			intent.putExtra("key", "更改电话");
			intent.putExtra("info", tv_dianhua.getText().toString().trim());
			startActivityForResult(intent, 103);
			break;
		case R.id.rl_shoujihao:
			intent=new Intent(getActivity(),EditKeHuJianChengActivity.class);
			intent.putExtra("key", "更改手机号");
			intent.putExtra("info", tv_shoujihao.getText().toString().trim());
			startActivityForResult(intent, 104);
			break;
		case R.id.rl_xiugaimima:
			intent=new Intent(getActivity(),EditKeHuJianChengActivity.class);
			intent.putExtra("key", "修改密码");
			// The password row sends an empty value, and 105 has no case in onActivityResult, so
			// its result changes nothing here.
			intent.putExtra("info", "");
			startActivityForResult(intent, 105);
			break;
		case R.id.rl_fankui:
			intent=new Intent(getActivity(),FankuiListActivity.class);
			startActivity(intent);
			break;
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not read, so any returned Intent is applied, while a null Intent leaves
		// the row and its field as they were.
		switch(requestCode){
		case 100:
			if (data!=null) {
				tv_kehujiancheng.setText(data.getStringExtra("zhi"));
				tv_nicheng.setText(data.getStringExtra("zhi"));
				// MainFragment reads this field only when it builds its title, so its title shows
				// the new value once its view is created again.
				LoginHttp.CMGT_SHORTNAME=data.getStringExtra("zhi");
			}
			break;
		case 101:
			if (data!=null) {
				tv_kehumingcheng.setText(data.getStringExtra("zhi"));
				LoginHttp.Cmgt_CmpNm=data.getStringExtra("zhi");
			}
			break;
		case 102:
			if (data!=null) {
				tv_lianxiren.setText(data.getStringExtra("zhi"));
				LoginHttp.Cmgt_PNm=data.getStringExtra("zhi");
			}
			break;
		case 103:
			if (data!=null) {
				tv_dianhua.setText(data.getStringExtra("zhi"));
				LoginHttp.Cmgt_PTel=data.getStringExtra("zhi");
			}
			break;
		case 104:
			if (data!=null) {
				tv_shoujihao.setText(data.getStringExtra("zhi"));
				LoginHttp.Cmgt_PMobile=data.getStringExtra("zhi");
			}
			break;
		
		}
	}
}
