/*
 * Posts an account name and password to the login endpoint and, on a positive reply, keeps the
 * returned account details in static fields for other code to read. The URL-encoded parameters go
 * to HttpTools.httpPost, and the reply arrives in the HttpCallBack. The callback first tells the
 * handler that loading is over. It then checks the body with ParseCheck as a JSON array and reads
 * the "bool" status of the first object.
 */
package com.fennevia.xiexuzhixiang.net;

import android.content.Context;
import android.os.Handler;

import com.fennevia.xiexuzhixiang.model.User;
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

public class LoginHttp {

	/**
	 * In this file these are written only after a successful reply, and they keep their values
	 * until the next success overwrites them.
	 */
	public static String CMGT_ID = "";
	public static String CMGT_NAME = "";
	public static String CMGT_SHORTNAME = "";
	public static String Cmgt_PNm;
	public static String Cmgt_PTel;
	public static String Cmgt_PMobile;
	public static String Cmgt_CmpNm;
	public static String Cmgt_CmpNmAbbreviation;
	
	// 登录查单 /
		public void loginCheckorder(final String name, String password,
				final Handler handler, final Context context)
				  {
			String url = ConfigInterface.INTERFACE_LOGIN_ORDER;
			AjaxParams ajaxParams = new AjaxParams();

			// Only the name is trimmed, and a null name throws here before any request. The
			// password is sent exactly as given, and stringToUtf turns a null one into an empty
			// string.
			ajaxParams.put("Cmgt_Acct", EncodingTools.stringToUtf(name.trim()));
			ajaxParams.put("Cmgt_Pwd", EncodingTools.stringToUtf(password));
			ajaxParams.put("method", EncodingTools.stringToUtf("login"));

			// 参数中含密码，只打印地址
			PrintTools.printbySystem(url);
			HttpTools.httpPost(url, ajaxParams, new HttpCallBack() {

				@Override
				public void callback(String result) {

					System.out.println("登录信息:" + result);
					// Sent before any check, so the waiting state ends on every reply, including
					// failures.
					handler.sendEmptyMessage(Const.MSG_WHAT_LOGIN_FINISH);

					boolean checkResult = ParseCheck.checkJsonArray(result,
							context);

					// For an empty or connection-error body, ParseCheck has already shown its own
					// network toast before this failure toast.
					if (checkResult) {

						try {
							JSONArray jArray = new JSONArray(result);
							JSONObject jo = jArray.getJSONObject(0);
							String bool = jo.getString("bool");

							// "0" and "2" are the only refusals; any other status, not just "1",
							// counts as success.
							if (bool.equals("0")) {
								PrintTools.showMsgByToast("该用户不存在", context);

							} else if (bool.equals("2")) {
								PrintTools.showMsgByToast("密码错误", context);

							} else {

								// Fields are set in this order, so a missing key further down
								// throws, leaves the earlier fields already updated and skips the
								// success message.
								CMGT_ID = jo.getString("Cmgt_Id");
								User.getInstance().setUid(CMGT_ID);
								CMGT_NAME = name;
								CMGT_SHORTNAME = jo.getString("Cmgt_CmpNmAbbreviation");
								Cmgt_PNm = jo.getString("Cmgt_PNm");
								Cmgt_PTel = jo.getString("Cmgt_PTel");
								Cmgt_PMobile = jo.getString("Cmgt_PMobile");
								Cmgt_CmpNm = jo.getString("Cmgt_CmpNm");

								handler.sendEmptyMessage(Const.MSG_WHAT_LOGIN_SUCCESS);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							PrintTools.printbyLogError("login", "数据异常");
						}

					} else {
						PrintTools.showMsgByToast("登录失败，用户名或密码错误",
								context);
					}

				}

			});
		}
}
