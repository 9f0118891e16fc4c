/*
 * Sends an account's company names, contact details, password and id to the same endpoint as
 * login, told apart by the method "UpClient". The callback follows the login flow: it signals
 * MSG_WHAT_LOGIN_FINISH first, checks the body as a JSON array, then reads "bool" from the first
 * object. Status "0" or "2" sends 2 to the handler; any other status sends
 * COMMON_FLAG_DEFAULT_SUCCESS (1).
 */
package com.fennevia.xiexuzhixiang.net;

import android.content.Context;
import android.os.Handler;

import com.fennevia.xiexuzhixiang.tools.ConfigInterface;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.EncodingTools;
import com.fennevia.xiexuzhixiang.tools.HttpCallBack;
import com.fennevia.xiexuzhixiang.tools.HttpTools;
import com.fennevia.xiexuzhixiang.tools.PrintTools;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiugaiGrenInfoHttp {

	// 修改个人信息 /
		public static void xiugaiGrenInfo(final String Cmgt_Id,
				final String Cmgt_CmpNm, final String Cmgt_CmpNmAbbreviation,
				final String Cmgt_PNm, final String Cmgt_PTel,
				final String Cmgt_PMobile, final String Cmgt_Pwd,
				final Handler handler, final Context context)
				 {
			String url = ConfigInterface.INTERFACE_LOGIN_ORDER;
			// Only the company name is trimmed, so a null company name throws before any request.
			// Every value is URL-encoded, and a null value becomes an empty string.
			AjaxParams ajaxParams = new AjaxParams();

			// 单位名称 / 单位简称 /联系人 / 联系人电话 / 联系人手机 / 密码 / 用户id
			ajaxParams.put("Cmgt_CmpNm",
					EncodingTools.stringToUtf(Cmgt_CmpNm.trim()));
			ajaxParams.put("Cmgt_CmpNmAbbreviation",
					EncodingTools.stringToUtf(Cmgt_CmpNmAbbreviation));
			ajaxParams.put("Cmgt_PNm", EncodingTools.stringToUtf(Cmgt_PNm));
			ajaxParams.put("Cmgt_PTel", EncodingTools.stringToUtf(Cmgt_PTel));
			ajaxParams.put("Cmgt_PMobile",
					EncodingTools.stringToUtf(Cmgt_PMobile));
			ajaxParams.put("Cmgt_Pwd", EncodingTools.stringToUtf(Cmgt_Pwd));
			ajaxParams.put("Cmgt_Id", EncodingTools.stringToUtf(Cmgt_Id));
			ajaxParams.put("method", EncodingTools.stringToUtf("UpClient"));

			// 参数中含密码，只打印地址
			PrintTools.printbySystem(url);
			HttpTools.httpPost(url, ajaxParams, new HttpCallBack() {

				@Override
				public void callback(String result) {

					System.out.println("修改信息:" + result);
					handler.sendEmptyMessage(Const.MSG_WHAT_LOGIN_FINISH);

					boolean checkResult = ParseCheck.checkJsonArray(result,
							context);

					// When the check fails, the handler gets nothing beyond the finish signal; a
					// toast appears only for empty or connection-error bodies.
					if (checkResult) {

						try {
							JSONArray jArray = new JSONArray(result);
							JSONObject jo = jArray.getJSONObject(0);
							String bool = jo.getString("bool");

							if (bool.equals("0")) {
								PrintTools.showMsgByToast("修改失败！", context);
								// Both refusal statuses send the same code, so the receiver cannot
								// tell them apart.
								handler.sendEmptyMessage(2);
							} else if (bool.equals("2")) {
								PrintTools.showMsgByToast("修改失败！!", context);
								handler.sendEmptyMessage(2);
							} else {
								PrintTools.showMsgByToast("修改成功！", context);
								handler.sendEmptyMessage(Const.COMMON_FLAG_DEFAULT_SUCCESS);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							PrintTools.printbyLogError("login", "数据异常");
						}

					}

				}

			});
		}
}
