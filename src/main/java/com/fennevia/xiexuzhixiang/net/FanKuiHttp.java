/*
 * Talks to the feedback endpoint with two static calls: TijiaoFankui submits one feedback item and
 * FankuiList loads a page of the feedback list. Both POST through HttpTools.httpPost, send message
 * 3 to the caller's Handler as soon as any reply arrives, then check it with
 * ParseCheck.checkJsonArray and read a status string "bool" from the first array element.
 * FankuiList pages with a MaxId: the literal string "null" means a first load, and that reply's
 * MaxId is stored in the shared static FANKUIMAXID.
 */
package com.fennevia.xiexuzhixiang.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.fennevia.xiexuzhixiang.model.Fankui;
import com.fennevia.xiexuzhixiang.tools.ConfigInterface;
import com.fennevia.xiexuzhixiang.tools.EncodingTools;
import com.fennevia.xiexuzhixiang.tools.HttpCallBack;
import com.fennevia.xiexuzhixiang.tools.HttpTools;
import com.fennevia.xiexuzhixiang.tools.PrintTools;
import com.fennevia.xiexuzhixiang.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanKuiHttp {
	public static String FB_Id;
	public static String FB_Content;
	public static String FB_BoardOrderNum;
	public static String FB_Reply;
	public static String FB_SubmitDate;
	public static String FB_ConductDate;
	public static String FB_CompleteDate;
	public static String FB_Type;
	public static String FB_CmpId;
	public static String FB_CmpNm;
	public static String FB_ClientMgmtId;
	public static String MaxId;
	//反馈的最大ID
	public static String FANKUIMAXID = "";

	/**
	 * 提交反馈
	 */
	public static void TijiaoFankui(String FB_ClientMgmtId, String FB_CmpId,
			String FB_Content, String FB_BoardOrderNum, String FB_CmpNm,
			final Handler handler, final Context context

	) {

		// Handler messages: 3 for any reply, then 1 on success or 2 when the server rejects the
		// submission.
		String url = ConfigInterface.INTERFACE_FANKUI;
		AjaxParams params = new AjaxParams();

		// 装载数据参数
		params.put("FB_Content", EncodingTools.stringToUtf(FB_Content));
		params.put("FB_BoardOrderNum",
				EncodingTools.stringToUtf(FB_BoardOrderNum));
		params.put("FB_ClientMgmtId",
				EncodingTools.stringToUtf(FB_ClientMgmtId));
		params.put("FB_CmpId", EncodingTools.stringToUtf(FB_CmpId));
		params.put("FB_CmpNm", EncodingTools.stringToUtf(FB_CmpNm));
		params.put("method", EncodingTools.stringToUtf("InFeedBack"));

		PrintTools.printbySystem(url + "?" + params.toString());
		HttpTools.httpPost(url, params, new HttpCallBack() {
			@Override
			public void callback(String result) {
				System.out.println("反馈列表信息:" + result);
				handler.sendEmptyMessage(3);
				boolean b = ParseCheck.checkJsonArray(result, context);
				if (b) {
					try {
						JSONArray jsonArray = new JSONArray(result);
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String bool = jsonObject.getString("bool");

						// Both "0" and "2" count as failure and differ only by an extra "!" in the
						// toast; any other value, such as "1", counts as success.
						if (bool.equals("0")) {
							PrintTools.showMsgByToast(
									"提交失败！", context);
							handler.sendEmptyMessage(2);
						} else {
							if (bool.equals("2")) {
								PrintTools.showMsgByToast(
										"提交失败！!", context);
								handler.sendEmptyMessage(2);
							} else {
								PrintTools.showMsgByToast(
										"提交反馈成功！",
										context);
								handler.sendEmptyMessage(1);
							}
						}

					} catch (JSONException e) {
						// A malformed reply is only printed; the Handler has already received 3
						// and gets nothing else.
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 获取反馈列表
	 */
	public static void FankuiList(String FB_ClientMgmtId, String FB_Type,
			String count, String endCount, final Handler handler,
			final Context context, final FankuiListCallBack callBack,
			final ProgressDialog progressDialog, final String maxid,
			final PullToRefreshListView listview) {
		// maxid must not be Java null, since equals is called on it; the text "null" selects a
		// first load and any other value is sent as MaxId to fetch the next page.
		System.out.println("FANKUIMAXID=" + FANKUIMAXID);
		String url = ConfigInterface.INTERFACE_FANKUI;
		AjaxParams params = new AjaxParams();

		// 装载数据参数
		params.put("FB_ClientMgmtId",
				EncodingTools.stringToUtf(FB_ClientMgmtId));
		params.put("FB_Type", EncodingTools.stringToUtf(FB_Type));
		params.put("count", EncodingTools.stringToUtf(count));
		params.put("endCount", EncodingTools.stringToUtf(endCount));
		params.put("method", EncodingTools.stringToUtf("GetFeedBackPageTalbe"));
		//maxid="null"表示是第一次加载数据，否则是查询下一页数据
		if (!maxid.equals("null"))
			params.put("MaxId", EncodingTools.stringToUtf(maxid));

		PrintTools.printbySystem(url + "?" + params.toString());

		HttpTools.httpPost(url, params, new HttpCallBack() {
			@Override
			public void callback(String result) {
				// The dialog is dismissed before anything else, whatever the reply contains.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				System.out.println("反馈列表信息:" + result);
				handler.sendEmptyMessage(3);
				boolean b = ParseCheck.checkJsonArray(result, context);
				if (b) {
					try {
						JSONArray jsonArray = new JSONArray(result);
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String bool = jsonObject.getString("bool");

						// For "0" and "2" the list ends whichever gesture started the load:
						// pull-up when maxid was given, pull-down on a first load.
						if (bool.equals("0")) {
							PrintTools.showMsgByToast("没有数据!",
									context);
							if (!maxid.equals("null")) {
								listview.onPullUpRefreshComplete();
							} else {
								listview.onPullDownRefreshComplete();
							}
							handler.sendEmptyMessage(2);
						} else {
							if (bool.equals("2")) {
								PrintTools.showMsgByToast(
										"获取失败!", context);
								if (!maxid.equals("null")) {
									listview.onPullUpRefreshComplete();
								} else {
									listview.onPullDownRefreshComplete();
								}
								handler.sendEmptyMessage(2);
							} else {
								PrintTools.showMsgByToast(
										"获取数据成功！", context);
								JSONArray jsonfeedBack = jsonObject
										.getJSONArray("FeedBack");
								List<Fankui> fankuis = new ArrayList<Fankui>();
								// An empty FeedBack array delivers nothing to callBack and sends 3
								// again instead of 1.
								if (jsonfeedBack.length() > 0) {

									// Each element becomes one Fankui; a missing key makes
									// getString throw, the catch skips the rest, and no partial
									// list reaches callBack.
									for (int i = 0; i < jsonfeedBack.length(); i++) {
										JSONObject jsonFeedBack = jsonfeedBack
												.getJSONObject(i);
										Fankui fankui = new Fankui();
										fankui.FB_Id = jsonFeedBack.getString("FB_Id");
										fankui.FB_Content = jsonFeedBack
												.getString("FB_Content");
										fankui.FB_BoardOrderNum = jsonFeedBack
												.getString("FB_BoardOrderNum");
										fankui.FB_Reply = jsonFeedBack.getString("FB_Reply");
										fankui.FB_SubmitDate = jsonFeedBack
												.getString("FB_SubmitDate");
										fankui.FB_ConductDate = jsonFeedBack
												.getString("FB_ConductDate");
										fankui.FB_CompleteDate = jsonFeedBack
												.getString("FB_CompleteDate");
										fankui.FB_Type = jsonFeedBack.getString("FB_Type");
										fankui.FB_CmpId = jsonFeedBack.getString("FB_CmpId");
										fankui.FB_CmpNm = jsonFeedBack.getString("FB_CmpNm");
										fankuis.add(fankui);
									}
									//第一次请求时记录最大ID
									if(maxid.equals("null")){
										FANKUIMAXID = jsonObject.getString("MaxId");
									}
									if (!maxid.equals("null")) {
										listview.onPullUpRefreshComplete();
									} else {
										listview.onPullDownRefreshComplete();
									}
									// callBack may be null; the Handler still gets 1.
									if (callBack != null) {
										callBack.getdata(fankuis);
									}
									handler.sendEmptyMessage(1);
								} else {
									if (progressDialog != null) {
										progressDialog.dismiss();
									}
									handler.sendEmptyMessage(3);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// When checkJsonArray rejects the reply, only the dialog is dismissed; the
					// Handler has already received 3.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Receives each parsed page as a new list, in the order of the server's FeedBack array.
	 */
	public interface FankuiListCallBack {
		public void getdata(List<Fankui> fankuilist);

	}
}
