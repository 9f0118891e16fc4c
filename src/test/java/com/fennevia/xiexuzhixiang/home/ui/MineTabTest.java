/*
 * Logs in, opens the mine tab and, for each profile row, checks the value shown and the
 * edit-screen intent it starts with its key and current value. The last intent, for the telephone,
 * is then run. The edit screen clears, takes a padded value, saves it and returns the trimmed
 * value, which the main screen shows and the server keeps across a new login. The seed value is
 * written back at the end so other tests see the same profile.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.me.ui.EditKeHuJianChengActivity;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.XiugaiGrenInfoHttp;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J14: the mine tab shows the profile and edits a field through EditKeHuJianChengActivity. */
public class MineTabTest extends AppTestBase {

	@Test
	public void profileShownAndEditedField() {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.data_my).performClick();
		// The mine tab's views exist only once its fragment has been created.
		waitFor(() -> main.findViewById(R.id.tv_dianhua) != null);
		// the telephone row last: its request is the one answered below
		int[] rows = {R.id.rl_kehujiancheng, R.id.rl_kehumingcheng, R.id.rl_lianxiren, R.id.rl_shoujihao, R.id.rl_xiugaimima,
				R.id.rl_dianhua};
		// 0 marks the password row, which shows no value and passes an empty info string.
		int[] values = {R.id.tv_kehujiancheng, R.id.tv_kehumingcheng, R.id.tv_lianxiren, R.id.tv_shoujihao, 0, R.id.tv_dianhua};
		String[] keys = {"更改客户简称", "更改客户名称", "更改联系人", "更改手机号", "修改密码", "更改电话"};
		String[] seed = {"恒信包装", "上海恒信包装有限公司", "王明", "13816881234", "", "021-64561234"};
		assertEquals("恒信包装", ((TextView) main.findViewById(R.id.tv_nicheng)).getText().toString());
		ShadowActivity.IntentForResult tel = null;
		for (int i = 0; i < rows.length; i++) {
			if (values[i] != 0) {
				assertEquals(seed[i], ((TextView) main.findViewById(values[i])).getText().toString());
			}
			main.findViewById(rows[i]).performClick();
			ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(EditKeHuJianChengActivity.class.getName(), opened.intent.getComponent().getClassName());
			assertEquals(keys[i], opened.intent.getStringExtra("key"));
			assertEquals(seed[i], opened.intent.getStringExtra("info"));
			// Only the last pass of the loop is kept, so tel ends up as the telephone row's
			// request.
			tel = opened;
		}

		EditKeHuJianChengActivity edit = Robolectric.buildActivity(EditKeHuJianChengActivity.class, tel.intent).setup()
				.get();
		EditText field = (EditText) edit.findViewById(R.id.et_xiugai);
		assertEquals("021-64561234", field.getText().toString());
		edit.findViewById(R.id.iv_del).performClick();
		assertEquals("", field.getText().toString());
		// The clear button hides itself once the field is empty.
		assertEquals(View.GONE, edit.findViewById(R.id.iv_del).getVisibility());
		// The spaces around the value check that saving trims it before sending and returning it.
		field.setText(" 021-55556666 ");
		((TextView) edit.findViewById(R.id.title_check).findViewById(R.id.tv_setting)).performClick();
		// The finish may follow a server round trip, so it is waited for rather than asserted at
		// once.
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		Intent result = shadowOf(edit).getResultIntent();
		assertEquals("021-55556666", result.getStringExtra("zhi"));

		// Feeds the edit result back to the main screen as if the edit activity had returned,
		// using the telephone row's request.
		shadowOf(main).receiveResult(tel.intent, Activity.RESULT_OK, result);
		assertEquals("021-55556666", ((TextView) main.findViewById(R.id.tv_dianhua)).getText().toString());
		// The profile fields live in static LoginHttp fields, which the result handling also
		// updates.
		assertEquals("021-55556666", LoginHttp.Cmgt_PTel);
		login(); // the server keeps the new value
		assertEquals("021-55556666", LoginHttp.Cmgt_PTel);

		// put the seed value back for other tests
		boolean[] done = {false};
		XiugaiGrenInfoHttp.xiugaiGrenInfo("1001", "", "", "", "021-64561234", "", "",
				new Handler(Looper.getMainLooper(), m -> done[0] |= m.what == 1), RuntimeEnvironment.getApplication());
		waitFor(() -> done[0]);
		// Logs in again so the static profile fields hold the seed values once more.
		login();
	}
}
