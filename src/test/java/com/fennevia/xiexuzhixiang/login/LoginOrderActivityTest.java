/*
 * Drives the login screen against local test servers, covering the version check that runs on
 * opening, login validation and the server's answers, and the back key's exit path. open resets
 * toasts and waits until the version check's progress dialog is gone, so every later assertion
 * sees that check's outcome. The tests share the static LoginHttp fields and the inherited server
 * and updateServer fixtures. The version test stops updateServer and restarts it on the same port
 * so that its later steps and other tests still reach it.
 */
package com.fennevia.xiexuzhixiang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.home.ui.MainActivity;
import com.fennevia.xiexuzhixiang.login.ui.LoginOrderActivity;
import com.fennevia.xiexuzhixiang.model.User;
import com.fennevia.xiexuzhixiang.net.AppExitHttp;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.tools.MyActivityManager;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import orderserver.OrderServer;

/** J2 version check, J3 login, J4 back on the login screen. */
public class LoginOrderActivityTest extends AppTestBase {

	/** Opens the login screen and waits until the version check has answered. */
	private static LoginOrderActivity open() {
		// Reset so that toast checks see only what this screen shows.
		ShadowToast.reset();
		LoginOrderActivity a = Robolectric.buildActivity(LoginOrderActivity.class).setup().get();
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
		return a;
	}

	@Test
	public void versionCheckShowsDownloadOnlyForOtherVersionAndToastsWithoutServer() {
		// same version: no dialog
		open();
		// The installed version matches the server's, so neither the download dialog nor a toast
		// appears.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());

		// no server: toast
		int port = updateServer.getPort();
		// With the update server stopped, the check fails and shows the network toast instead of a
		// dialog.
		updateServer.stop();
		try {
			open();
			assertEquals("请检查您的网络状况。若仍存在问题请到指定网站重新下载", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			// Restarting in finally on the same port keeps the server reachable even when an
			// assertion above fails.
			updateServer = OrderServer.start(port);
		}

		// other version (the installed app is older): download dialog, Yes opens the url
		Application app = RuntimeEnvironment.getApplication();
		// Making the installed versionName differ from the server's triggers the download dialog,
		// whose positive button opens a download address built from the update server's port.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2";
		LoginOrderActivity a = open();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(download.isShowing());
		download.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The view intent may start after the click returns, hence the wait.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:" + port + "/Download/xiexuzhixiang_1.3.apk", view.getDataString());
	}

	/** Types name and password, taps 登录 and waits for the toast. */
	private static void login(Activity a, String name, String pw, String toast) {
		((EditText) a.findViewById(R.id.et_name)).setText(name);
		((EditText) a.findViewById(R.id.et_pw)).setText(pw);
		// Without the reset, an earlier toast with the same text would satisfy the wait at once.
		ShadowToast.reset();
		a.findViewById(R.id.btn_login).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginChecksInputAndAnswersThenOpensMainAndRemembersUser() {
		// Cleared so the failing logins below can be shown to leave the id empty.
		LoginHttp.CMGT_ID = "";
		LoginOrderActivity a = open();
		// Each failure gives its own toast: empty name, empty password, unknown user, then wrong
		// password.
		login(a, "", "123456", "用户名不能为空");
		login(a, "test", "", "密码不能为空");
		login(a, "nobody", "123456", "该用户不存在");
		login(a, "test", "654321", "密码错误");
		assertEquals("", LoginHttp.CMGT_ID);

		// Tapping lay_save before the successful login makes the next login screen come up with
		// name and password filled in and img_save selected.
		a.findViewById(R.id.lay_save).performClick();
		login(a, "test", "123456", "登录成功");
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		// A successful login copies the user's record from the server into the static LoginHttp
		// fields.
		assertEquals("1001", LoginHttp.CMGT_ID);
		assertEquals("test", LoginHttp.CMGT_NAME);
		assertEquals("恒信包装", LoginHttp.CMGT_SHORTNAME);
		assertEquals("上海恒信包装有限公司", LoginHttp.Cmgt_CmpNm);
		assertEquals("王明", LoginHttp.Cmgt_PNm);
		assertEquals("021-64561234", LoginHttp.Cmgt_PTel);
		assertEquals("13816881234", LoginHttp.Cmgt_PMobile);

		// remembered: the next login screen is filled in
		LoginOrderActivity next = open();
		assertEquals("test", ((EditText) next.findViewById(R.id.et_name)).getText().toString());
		assertEquals("123456", ((EditText) next.findViewById(R.id.et_pw)).getText().toString());
		assertTrue(next.findViewById(R.id.img_save).isSelected());
	}

	@Test
	public void backSendsExitNoticeForUserAndFinishesAllActivities() {
		User.getInstance().setUid(null);
		login();
		// Counting the closed uids beforehand lets the check below look only at the entry this
		// exit adds.
		int n = server.closedUids().size();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginOrderActivity a = open();
		// Back on the login screen finishes it.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		// what onDestroy then does, short of System.exit(0)
		new AppExitHttp().exitCheck(a);
		MyActivityManager.getInstance().exit();
		assertTrue(main.isFinishing());
		// The notice arrives asynchronously; the server records the user id "1001" at index n.
		waitFor(() -> server.closedUids().size() > n);
		assertEquals("1001", server.closedUids().get(n));
	}
}
