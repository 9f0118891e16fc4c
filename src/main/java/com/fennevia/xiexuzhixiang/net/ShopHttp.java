/*
 * Fetches the home-page banner list and stores it in MainManager as PagerModel items. A POST with
 * no parameters goes through HttpTools.httpPost. The callback checks the body with ParseCheck and
 * reads the first array element. For status "1" it turns each Banner entry into an image path and
 * a link, then notifies the handler.
 */
package com.fennevia.xiexuzhixiang.net;

import android.content.Context;
import android.os.Handler;

import com.fennevia.xiexuzhixiang.core.MainManager;
import com.fennevia.xiexuzhixiang.model.PagerModel;
import com.fennevia.xiexuzhixiang.tools.ConfigInterface;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.HttpCallBack;
import com.fennevia.xiexuzhixiang.tools.HttpTools;
import com.fennevia.xiexuzhixiang.tools.PrintTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopHttp {
	// 获取最顶部推荐图片
		public void getTOPshopPic(final Handler handler,final Context ctxt) {
			String urlPath = ConfigInterface.INTERFACE_SHOP_TOPPIC;
			AjaxParams ajaxParams = new AjaxParams();

			PrintTools.printbySystem(urlPath);
			HttpTools.httpPost(urlPath, ajaxParams, new HttpCallBack() {

				@Override
				public void callback(String result) {
					// 处理结果
					boolean isCheckPass = ParseCheck.checkJsonArray(
							result, ctxt);
					if (isCheckPass) {
						try {
							JSONArray workArray = new JSONArray(result);
							JSONObject workObject = workArray.getJSONObject(0);
							String resultIsOK = workObject.getString("bool");
							// Any status other than "1" shows a toast and leaves the stored list
							// as it was.
							if (resultIsOK.equals("1")) {
								List<PagerModel> pagerList = new ArrayList<PagerModel>();
								JSONArray pagerArray = workObject.getJSONArray("Banner");
								for (int i=0; i<pagerArray.length();i++) {
									JSONObject pagerObject = pagerArray.getJSONObject(i);
									PagerModel pager = new PagerModel();
									// BA_Img is appended to IP_URL after File.separator, so it is
									// read as a path relative to the server base.
									pager.setPagerPath(ConfigInterface.IP_URL+File.separator+pagerObject.getString("BA_Img"));
									pager.setShopUrl(pagerObject.getString("BA_Url"));
									pagerList.add(pager);
								}
								// Set only after every entry has parsed; a malformed entry throws
								// first and keeps the previous list.
								MainManager.getInstance().setPagerList(pagerList);
							} else {
								PrintTools.showMsgByToast("轮播图未知错误", ctxt);
							}
							// Sent for both status branches so the page can refresh, but not when
							// parsing throws or the check fails.
							handler.sendEmptyMessage(Const.MSG_WHAT_GETHOMEPAGER);
						} catch (JSONException e) {
							e.printStackTrace();
							PrintTools.printbyLogError("getTOPshopPic", "数据异常");
						}
					} else {
						PrintTools.showMsgByToast("获取顶部推荐信息失败", ctxt);
					}
				}
			});
		}
}
