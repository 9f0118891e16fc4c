/*
 * Edits one text value and saves it through XiugaiGrenInfoHttp.xiugaiGrenInfo. The caller passes
 * "info" as the starting text and "key" as the screen title. The "key" value also decides which of
 * the six value arguments after LoginHttp.CMGT_ID carries the edited text; the other five are sent
 * as "". The request reports back through handler, and on success the trimmed text goes back to
 * the caller as the result. A clear icon is shown beside the field only while it holds text.
 */
package com.fennevia.xiexuzhixiang.me.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.XiugaiGrenInfoHttp;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang8089.R;

/**
 * 更改信息界面
* @ClassName: EditKeHuJianChengActivity
*
 */
public class EditKeHuJianChengActivity extends ActionBarActivity implements
		View.OnClickListener {
	/**
	 * Clear icon beside the field; it is wired to onClick and its visibility follows the field's
	 * content.
	 */
	private ImageView iv_del;
	/**
	 * Read again both at save time and when the success message arrives, so any edits made in
	 * between are what the caller receives.
	 */
	private EditText et_xiugai;

	/**
	 * On message COMMON_FLAG_DEFAULT_SUCCESS the field's trimmed text is read at that moment and
	 * returned to the caller under "zhi" with RESULT_OK. The screen then closes.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Const.COMMON_FLAG_DEFAULT_SUCCESS:
				Intent intent = new Intent();
				intent.putExtra("zhi", et_xiugai.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_kehumingcheng);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Hidden because the layout's own title_check view supplies the back button, title and
		// save button.
		getSupportActionBar().hide();

		initTitle();
		initViews();
	}

	private void initViews() {

		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_del.setOnClickListener(this);

		et_xiugai = (EditText) findViewById(R.id.et_xiugai);
		// Prefills the field and puts the cursor after the last character, e.g. "abc" gives
		// selection 3.
		if (getIntent().getStringExtra("info")!=null) {
			et_xiugai.setText(getIntent().getStringExtra(
					"info"));
			et_xiugai.setSelection(getIntent().getStringExtra(
					"info").length());
		}
		
		// Here the untrimmed length decides, so "  " shows the icon; once typing starts, the
		// watcher below decides by trimmed length.
		if (getIntent().getStringExtra("info") != null && getIntent().getStringExtra(
				"info").length() > 0) {
			iv_del.setVisibility(View.VISIBLE);
		} else {
			iv_del.setVisibility(View.GONE);
		}
		et_xiugai.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimmed, so a field holding only spaces hides the icon.
				if (et_xiugai.getText().toString().trim().length() > 0) {
					iv_del.setVisibility(View.VISIBLE);
				} else {
					iv_del.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initTitle() {
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view
				.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		// Without "key" the default title is shown, and no branch in onClick matches on save.
		if (getIntent().getStringExtra("key")!=null) {
			tv_title.setText(getIntent().getStringExtra("key"));	
		}else
		{
			tv_title.setText("更改信息");
		}

		TextView tv_choose = (TextView) view.findViewById(R.id.tv_setting);
		tv_choose.setText("保存");
		tv_choose.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del:
			// The watcher would also hide the icon when the text is cleared; hiding it here first
			// does not depend on that.
			iv_del.setVisibility(View.GONE);
			et_xiugai.setText("");
			break;
		case R.id.lay_exit:
			// Leaves without calling setResult, so the caller gets RESULT_CANCELED and no "zhi".
			finish();
			break;
		case R.id.tv_setting:
			// Each exact title picks one argument slot: "更改客户名称" uses the first value slot,
			// "更改客户简称" the second, "更改联系人" the third, "更改电话" the fourth, "更改手机号" the fifth and
			// "修改密码" the sixth. With any other key nothing is sent and the screen stays open.
			if (getIntent().getStringExtra("key")!=null&&getIntent().getStringExtra("key").equals("更改客户简称")) {
				XiugaiGrenInfoHttp.xiugaiGrenInfo(LoginHttp.CMGT_ID,"",et_xiugai
						.getText().toString().trim(),"", "", "", "", handler, this);	
			}else if (getIntent().getStringExtra("key")!=null&&getIntent().getStringExtra("key").equals("更改客户名称")) {
				XiugaiGrenInfoHttp.xiugaiGrenInfo(LoginHttp.CMGT_ID,et_xiugai
						.getText().toString().trim(),"","", "", "", "", handler, this);	
			}else if (getIntent().getStringExtra("key")!=null&&getIntent().getStringExtra("key").equals("更改联系人")) {
				XiugaiGrenInfoHttp.xiugaiGrenInfo(LoginHttp.CMGT_ID,"","",et_xiugai
						.getText().toString().trim(), "", "", "", handler, this);	
			}else if (getIntent().getStringExtra("key")!=null&&getIntent().getStringExtra("key").equals("更改电话")) {
				XiugaiGrenInfoHttp.xiugaiGrenInfo(LoginHttp.CMGT_ID,"","","",et_xiugai
						.getText().toString().trim(), "", "", handler, this);	
			}else if (getIntent().getStringExtra("key")!=null&&getIntent().getStringExtra("key").equals("更改手机号")) {
				XiugaiGrenInfoHttp.xiugaiGrenInfo(LoginHttp.CMGT_ID,"","","","",et_xiugai
						.getText().toString().trim(),"", handler, this);	
			}else if (getIntent().getStringExtra("key")!=null&&getIntent().getStringExtra("key").equals("修改密码")) {
				XiugaiGrenInfoHttp.xiugaiGrenInfo(LoginHttp.CMGT_ID,"","","","","",et_xiugai
						.getText().toString().trim(), handler, this);	
			}
			
			
			break;
		default:
			break;
		}
	}
}
