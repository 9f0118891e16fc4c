/*
 * Login screen that checks the app version on start, validates the entered name and password,
 * sends them to the login service and, on success, opens the main screen. initViews restores
 * remembered credentials and starts the version check when a network is present, and onClick runs
 * the login. Both requests report back through the shared handler, whose messages update
 * checkVersionResult, close the progress dialog or finish the login. The name and password are
 * captured at submit time in uname and upass, so the success branch saves exactly what was sent.
 * Pressing back sets isBack, and onDestroy then shuts the whole app down.
 */
package com.fennevia.xiexuzhixiang.login.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennevia.xiexuzhixiang.home.ui.MainActivity;
import com.fennevia.xiexuzhixiang.net.AppExitHttp;
import com.fennevia.xiexuzhixiang.net.CheckAPKVersionHttp;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.tools.ActivityIntentManager;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.HttpTools;
import com.fennevia.xiexuzhixiang.tools.MyActivityManager;
import com.fennevia.xiexuzhixiang.tools.PrintTools;
import com.fennevia.xiexuzhixiang.tools.SharedPreferenceTools;
import com.fennevia.xiexuzhixiang8089.R;

public class LoginOrderActivity extends Activity implements View.OnClickListener {

	private RelativeLayout lay_login;
	private Button btn_login;
	private EditText et_name, et_password;
	private ImageView img_save;
	private LinearLayout lay_save;
	/**
	 * Set only by the back key; it tells onDestroy to notify the server and end the process rather
	 * than just close this screen.
	 */
	private boolean isBack = false;
	private ProgressDialog dialog_login;
	/**
	 * Version-check state read before login: 0 and -1 block login with different toasts, and any
	 * other value lets it go on. It starts at 1, so login is allowed before any version reply
	 * arrives.
	 */
	private int checkVersionResult = 1;
	private String uname, upass;
	/**
	 * True from initViews until onDestroy; the login-success branch checks it so that a reply
	 * arriving after the screen is destroyed neither saves prefs nor opens MainActivity.
	 */
	private boolean showLife = false;

	protected void initContentView() {
		setContentView(R.layout.activity_login);
	}

	protected void initTitle() {
	}

	protected void initIntent() {

	}

	@SuppressLint("NewApi")
	protected void initViews() {
		showLife = true;
		lay_login = (RelativeLayout) findViewById(R.id.lay_login);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_password = (EditText) findViewById(R.id.et_pw);
		lay_save = (LinearLayout) findViewById(R.id.lay_save);
		lay_save.setOnClickListener(this);
		img_save = (ImageView) findViewById(R.id.img_save);

		// The fields are prefilled and the remember box selected only when the flag is set and
		// both stored values are non-null; otherwise the fields stay as laid out.
		boolean isRememberPassword = SharedPreferenceTools.getInstance()
				.isRememberPassword(LoginOrderActivity.this);
		if (isRememberPassword) {
			String name = SharedPreferenceTools.getInstance().getRememberName(
					LoginOrderActivity.this);
			String password = SharedPreferenceTools.getInstance()
					.getRememberPassword(LoginOrderActivity.this);
			if (name != null && password != null) {
				et_name.setText(name);
				et_password.setText(password);
				img_save.setSelected(true);
			}
		}
		// The version request goes out only when a network is present; without one the user gets a
		// network-error toast and checkVersionResult keeps its initial value.
		if (HttpTools.CheckNetWork(LoginOrderActivity.this)) {
			final CheckAPKVersionHttp updateAPKHttp = new CheckAPKVersionHttp();
			updateAPKHttp.getAPKVersion(LoginOrderActivity.this, handler);
		} else {
			PrintTools
					.showMsgByToast(
							"网络异常，请检查网络状态（是否已开启数据连接，是否被安全拦截）",
							LoginOrderActivity.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initIntent();
		initContentView();
		// Registered here and removed again in onDestroy.
		MyActivityManager.getInstance().addActivity(this);
		initTitle();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_save:
			// Only toggles the remember choice; it is saved only when login succeeds.
			img_save.setSelected(!img_save.isSelected());
			break;
		case R.id.btn_login:
			if (checkVersionResult == 0) {
				PrintTools
						.showMsgByToast("请核对版本信息或与管理员联系",
								LoginOrderActivity.this);
				return;
			} else if (checkVersionResult == -1) {
				PrintTools.showMsgByToast("未连接到服务器,请管理员联系",
						LoginOrderActivity.this);
				return;
			}

			// Name is checked before password, and each check stops at the first toast;
			// whitespace-only input is not empty to TextUtils.isEmpty and passes.
			boolean isNullUser = TextUtils.isEmpty(et_name.getText()
					.toString());
			if (isNullUser) {
				PrintTools
						.showMsgByToast("用户名不能为空", LoginOrderActivity.this);
				return;
			}

			boolean isNullPw = TextUtils.isEmpty(et_password.getText()
					.toString());
			if (isNullPw) {
				PrintTools.showMsgByToast("密码不能为空", LoginOrderActivity.this);
				return;
			}

			// A new dialog is made for each attempt and kept in dialog_login so the handler's
			// finish message can dismiss it.
			dialog_login = new ProgressDialog(LoginOrderActivity.this);
			dialog_login.setMessage("登录中，请稍候。。。");
			dialog_login.show();
			LoginHttp loginHttp = new LoginHttp();
			// Captured here rather than re-read on success, so edits made while the request runs
			// do not change what gets remembered.
			uname = et_name.getText().toString();
			upass = et_password.getText().toString();
			loginHttp.loginCheckorder(uname, upass, handler,
					LoginOrderActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the activity on the main thread, so callbacks run there; returning false lets
	 * the Handler's own handleMessage run after this callback.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// Replies 1 and 2 both set the same value, which allows login.
			case 1:
				checkVersionResult = 1;
				break;
			case 2:
				checkVersionResult = 1;
				break;
			// Handled apart from success: this case only closes the dialog.
			case Const.MSG_WHAT_LOGIN_FINISH:
				if (dialog_login != null) {
					dialog_login.dismiss();
				}
				break;
			case Const.MSG_WHAT_LOGIN_SUCCESS:
				if (showLife) {
					// A checked box saves the flag, name and password; an unchecked box clears
					// only the flag and leaves any older stored name and password in place.
					if (img_save.isSelected()) {
						SharedPreferenceTools.getInstance()
								.setIsRememberPassword(true,
										LoginOrderActivity.this);
						SharedPreferenceTools.getInstance().setRememberName(
								uname, LoginOrderActivity.this);
						SharedPreferenceTools.getInstance()
								.setRememberPassword(upass,
										LoginOrderActivity.this);
					} else {
						SharedPreferenceTools.getInstance()
								.setIsRememberPassword(false,
										LoginOrderActivity.this);
					}
					PrintTools.showMsgByToast("登录成功", LoginOrderActivity.this);
					ActivityIntentManager.fromTo(LoginOrderActivity.this,
							MainActivity.class);
					LoginOrderActivity.this.overridePendingTransition(
							R.anim.push_up_in, R.anim.push_up_out);
					// Finished after starting MainActivity with the slide-up animation, so this
					// screen is no longer on the back stack.
					LoginOrderActivity.this.finish();
				}
				break;
			}
			return false;
		}

	});

	@Override
	protected void onDestroy() {
		// Cleared first so that pending handler messages stop acting on this screen.
		showLife = false;
		MyActivityManager.getInstance().removeActivity();
		super.onDestroy();
		// Reached only after a back-key exit: it calls the exit service, then
		// MyActivityManager.exit(), and ends the process with status 0.
		if (isBack) {// 判断是否退出
			AppExitHttp exitHttp = new AppExitHttp();
			exitHttp.exitCheck(LoginOrderActivity.this);
			MyActivityManager.getInstance().exit();// 强制退出
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The flag is set before finish() so that onDestroy can tell a back-key exit from
			// other ways this screen closes, such as after a successful login.
			isBack = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
