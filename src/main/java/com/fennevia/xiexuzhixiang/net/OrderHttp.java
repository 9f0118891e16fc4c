/*
 * Wraps the order-related form posts to one server endpoint family and turns each JSON-array reply
 * into model objects for the screens that use them. Every method builds AjaxParams with a "method"
 * name plus fields, each passed through EncodingTools.stringToUtf, and sends them with
 * HttpTools.httpPost; the reply is handled later in an HttpCallBack. Each reply is first passed to
 * ParseCheck.checkJsonArray, then element 0 of the array is read and its "bool" string selects the
 * branch: "0" and "2" show a toast, and other values carry the payload. Lookup results (factories,
 * materials, boards, pressure types) go into public static lists that are cleared when a request
 * starts and filled only after a full parse, with a Handler message telling the caller when to
 * read them. Order lists, order state history, return records and vehicle position are handed to
 * caller-supplied callback interfaces instead.
 */
package com.fennevia.xiexuzhixiang.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.fennevia.xiexuzhixiang.model.Caizhi;
import com.fennevia.xiexuzhixiang.model.CarZuobiao;
import com.fennevia.xiexuzhixiang.model.ChangQu;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderGuiji;
import com.fennevia.xiexuzhixiang.model.OrderReturn;
import com.fennevia.xiexuzhixiang.model.Yaxing;
import com.fennevia.xiexuzhixiang.model.ZhiLeng;
import com.fennevia.xiexuzhixiang.tools.ConfigInterface;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.EncodingTools;
import com.fennevia.xiexuzhixiang.tools.HttpCallBack;
import com.fennevia.xiexuzhixiang.tools.HttpTools;
import com.fennevia.xiexuzhixiang.tools.PrintTools;
import com.fennevia.xiexuzhixiang.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so any instance can be used; the only shared state is the static lists
 * and maxidAllOrder, which every instance and caller reads and writes in common.
 */
public class OrderHttp {
	/**
	 * Filled by getfactory with one ChangQu per entry of "GOI_JoinCompany". It is emptied when
	 * that request starts, so it should be read after message 4 arrives and not before.
	 */
	public static ArrayList<ChangQu> changQus = new ArrayList<ChangQu>();
	/**
	 * Filled by getcaizhi from "Paper_Material". It is empty from the moment the request starts
	 * until a successful reply is fully parsed, and it stays empty if the reply fails.
	 */
	public static List<Caizhi> caizhis = new ArrayList<Caizhi>();
	/**
	 * Filled by getzhileng from "Paper_Board"; it follows the same clear-then-fill order as the
	 * other lookup lists.
	 */
	public static List<ZhiLeng> zhiLengs = new ArrayList<ZhiLeng>();
	/**
	 * Filled by getYaxing from "Paper_Pressure_Type". neworder and editorder also clear it when
	 * they start, so an order submission empties any pressure types already loaded.
	 */
	public static List<Yaxing> yaxings = new ArrayList<Yaxing>();
	/**
	 * Holds the "MaxId" from the first successful order-list reply by either list method. This
	 * class writes it only while it is null, so later pages keep the first value until some other
	 * code sets it back to null.
	 */
	public static String maxidAllOrder = null;
	/**
	 * 关联厂区
	 */
	public void getfactory(String Cmgt_Id, final Handler handler,
			final Context context) {
		// Clearing happens before the request is sent, so readers see an empty list during the
		// round trip and after any failed reply, never a mix of old and new entries.
		changQus.clear();
		String url = ConfigInterface.INTERFACE_LOGIN_ORDER;
		AjaxParams params = new AjaxParams();
		// The server chooses its action from the "method" parameter; Cmgt_Id is the only other
		// field sent.
		params.put("method", EncodingTools.stringToUtf("getJoinCompany"));
		params.put("Cmgt_Id", EncodingTools.stringToUtf(Cmgt_Id));
		// The callback runs only when HttpTools delivers a result, so this method returns before
		// changQus is filled.
		HttpTools.httpPost(url, params, new HttpCallBack() {
			@Override
			public void callback(String result) {
				// Message 3 is sent on every reply before any checking, so the handler gets it for
				// success, server error and parse failure alike.
				handler.sendEmptyMessage(3);
				// When the check fails nothing else happens here, because the parsing is wrapped
				// in if (isok); any user feedback for that case comes from ParseCheck.
				boolean isok = ParseCheck.checkJsonArray(result, context);
				try {
					if (isok) {
						JSONArray jsonArray = new JSONArray(result);

						// Only the first element of the reply array is read; the status flag and
						// the payload both sit inside that one object.
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String bool = jsonObject.getString("bool");
						// "0" and "2" each show a toast and send no further message; any other
						// value, including one the server does not document, is treated as success
						// and the payload key is read.
						if (bool.equals("0")) {
							PrintTools.showMsgByToast("未获取到关联的厂区",
									context);
						} else if (bool.equals("2")) {
							PrintTools.showMsgByToast("获取错误", context);
						} else {
							JSONArray jsonfactorys = jsonObject
									.getJSONArray("GOI_JoinCompany");
							// Entries are built in a local list and added to changQus only after
							// the loop ends, so a missing key halfway through throws JSONException
							// and leaves changQus empty rather than partly filled.
							List<ChangQu> qus = new ArrayList<ChangQu>();
							for (int i = 0; i < jsonfactorys.length(); i++) {
								ChangQu changQu = new ChangQu();
								JSONObject jsonfactory = jsonfactorys
										.getJSONObject(i);
								changQu.Jcmp_Code = jsonfactory
										.getString("Jcmp_Code");
								changQu.Jcmp_Id = jsonfactory
										.getString("Jcmp_Id");
								changQu.Jcmp_Nm = jsonfactory
										.getString("Jcmp_Nm");
								qus.add(changQu);
							}
							changQus.addAll(qus);
							// Message 4 is sent only after changQus holds the new entries, making
							// it the signal that the list is safe to read.
							handler.sendEmptyMessage(4);
						}

					}
				} catch (JSONException e) {
					// A malformed reply or a missing key lands here; no message beyond 3 is sent
					// and changQus remains empty.
					e.printStackTrace();
					PrintTools.printbyLogError("login", "数据异常");
				}

			}
		});
	}
	/**
	 * Loads the paper materials for factory Jcmp_Id into caizhis, following the same flow as
	 * getfactory: clear, post, send message 3, check the "bool" flag, then fill the list and
	 * signal.
	 */
	public void getcaizhi(String Jcmp_Id, final Handler handler,
			final Context context) {
		caizhis.clear();
		String url = ConfigInterface.INTERFACE_PAPER_CAIZHI;
		AjaxParams params = new AjaxParams();
		params.put("method", EncodingTools.stringToUtf("getPaper_Material"));
		params.put("Jcmp_Id", EncodingTools.stringToUtf(Jcmp_Id));
		// The query-string form is built only for printing; the request itself is a POST of params
		// to url, not a GET to url2.
		String url2 = url + "?" + params.toString();
		PrintTools.printbySystem(url2);
		HttpTools.httpPost(url, params, new HttpCallBack() {
			@Override
			public void callback(String result) {
				handler.sendEmptyMessage(3);
				boolean isok = ParseCheck.checkJsonArray(result, context);
				try {
					if (isok) {
						JSONArray jsonArray = new JSONArray(result);

						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String bool = jsonObject.getString("bool");
						if (bool.equals("0")) {
							PrintTools.showMsgByToast("未找到材质信息",
									context);
						} else if (bool.equals("2")) {
							PrintTools.showMsgByToast("获取错误", context);
						} else {
							// A reply whose "bool" is not "0" or "2" must carry a "Paper_Material"
							// array; if it does not, getJSONArray throws and the catch below
							// handles it.
							JSONArray jsonCaizhis = jsonObject
									.getJSONArray("Paper_Material");
							List<Caizhi> caizhiList = new ArrayList<Caizhi>();
							for (int i = 0; i < jsonCaizhis.length(); i++) {
								JSONObject j = jsonCaizhis.getJSONObject(i);
								Caizhi caizhi = new Caizhi();
								// Every field is read with getString, so each key must be present
								// in every entry or the whole reply is dropped; values are stored
								// as strings without any number parsing.
								caizhi.PM_Id = j.getString("PM_Id");
								caizhi.PM_Code = j.getString("PM_Code");
								caizhi.PM_Nm = j.getString("PM_Nm");
								caizhi.PM_Make_Factory = j.getString("PM_Make_Factory");
								caizhi.PM_Order = j.getString("PM_Order");
								caizhi.PM_G_Weight = j.getString("PM_G_Weight");
								caizhi.PM_T_Price = j.getString("PM_T_Price");
								caizhi.PM_T_InPrice = j.getString("PM_T_InPrice");
								caizhiList.add(caizhi);
							}
							caizhis.addAll(caizhiList);
							// This completion uses its own Const message value, so the handler can
							// tell a finished material load apart from the other lookups.
							handler.sendEmptyMessage(Const.MSG_WHAT_CAIZHI_FINISH);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					PrintTools.printbyLogError("login", "数据异常");
				}

			}
		});
	}
	/**
	 * Loads the corrugated board definitions for factory Jcmp_Id into zhiLengs, posting to the
	 * same endpoint as getcaizhi with method "getPaper_Board".
	 */
	public void getzhileng(String Jcmp_Id, final Handler handler,
			final Context context) {
		zhiLengs.clear();
		String url = ConfigInterface.INTERFACE_PAPER_CAIZHI;
		AjaxParams params = new AjaxParams();
		params.put("method", EncodingTools.stringToUtf("getPaper_Board"));
		params.put("Jcmp_Id", EncodingTools.stringToUtf(Jcmp_Id));
		String url2 = url + "?" + params.toString();
		PrintTools.printbySystem(url2);
		HttpTools.httpPost(url, params, new HttpCallBack() {
			@Override
			public void callback(String result) {
				handler.sendEmptyMessage(3);
				boolean isok = ParseCheck.checkJsonArray(result, context);
				try {
					if (isok) {
						JSONArray jsonArray = new JSONArray(result);

						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String bool = jsonObject.getString("bool");
						if (bool.equals("0")) {
							// The empty-result toast here uses the same text as getcaizhi, so the
							// user sees the same wording for both lookups.
							PrintTools.showMsgByToast("未找到材质信息",
									context);
						} else if (bool.equals("2")) {
							PrintTools.showMsgByToast("获取错误", context);
						} else {
							JSONArray jsonZhiLengs = jsonObject
									.getJSONArray("Paper_Board");
							List<ZhiLeng> zhiLengList = new ArrayList<ZhiLeng>();
							for (int i = 0; i < jsonZhiLengs.length(); i++) {
								JSONObject j = jsonZhiLengs.getJSONObject(i);
								ZhiLeng zhiLeng = new ZhiLeng();
								zhiLeng.PB_Id = j.getString("PB_Id");
								zhiLeng.PB_Nm = j.getString("PB_Nm");
								zhiLeng.PB_TypId = j.getString("PB_TypId");
								zhiLeng.PB_TypNm = j.getString("PB_TypNm");
								zhiLeng.PB_I_PeId = j.getString("PB_I_PeId");
								zhiLeng.PB_I_PeNm = j.getString("PB_I_PeNm");
								zhiLeng.PB_I_Way = j.getString("PB_I_Way");
								zhiLeng.PB_II_PeId = j.getString("PB_II_PeId");
								zhiLeng.PB_II_PeNm = j.getString("PB_II_PeNm");
								zhiLeng.PB_II_Way = j.getString("PB_II_Way");
								zhiLeng.PB_III_PeId = j.getString("PB_III_PeId");
								zhiLeng.PB_III_PeNm = j.getString("PB_III_PeNm");
								zhiLeng.PB_III_Way = j.getString("PB_III_Way");
								zhiLeng.PB_IV_PeId = j.getString("PB_IV_PeId");
								zhiLeng.PB_IV_PeNm = j.getString("PB_IV_PeNm");
								zhiLeng.PB_IV_Way = j.getString("PB_IV_Way");
								zhiLeng.PB_V_PeId = j.getString("PB_V_PeId");
								zhiLeng.PB_V_PeNm = j.getString("PB_V_PeNm");
								zhiLeng.PB_V_Way = j.getString("PB_V_Way");
								zhiLeng.PB_VI_PeId = j.getString("PB_VI_PeId");
								zhiLeng.PB_VI_PeNm = j.getString("PB_VI_PeNm");
								zhiLeng.PB_VI_Way = j.getString("PB_VI_Way");
								zhiLeng.PB_VII_PeId = j.getString("PB_VII_PeId");
								zhiLeng.PB_VII_PeNm = j.getString("PB_VII_PeNm");
								zhiLeng.PB_VII_Way = j.getString("PB_VII_Way");
								zhiLeng.PB_Work_Price = j.getString("PB_Work_Price");
								// The JSON key "PB_CorrugatedLine" is stored in the field
								// PB_SHORT_LX; the two names differ, so a search by one will not
								// find the other.
								zhiLeng.PB_SHORT_LX = j.getString("PB_CorrugatedLine");
								zhiLengList.add(zhiLeng);
							}
							zhiLengs.addAll(zhiLengList);
							// As with caizhis, the completion message is sent only after zhiLengs
							// has been filled.
							handler.sendEmptyMessage(Const.MSG_WHAT_ZHILENG_FINISH);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					PrintTools.printbyLogError("login", "数据异常");
				}

			}
		});
	}
	/**
	 * Loads pressure types for factory Jcmp_Id into yaxings using method "getPaper_Pressure"; the
	 * reply array is read from the key "Paper_Pressure_Type".
	 */
	public void getYaxing(String Jcmp_Id, final Handler handler,
			final Context context) {
		yaxings.clear();
		String url = ConfigInterface.INTERFACE_PAPER_CAIZHI;
		AjaxParams params = new AjaxParams();
		params.put("method", EncodingTools.stringToUtf("getPaper_Pressure"));
		params.put("Jcmp_Id", EncodingTools.stringToUtf(Jcmp_Id));
		String url2 = url + "?" + params.toString();
		PrintTools.printbySystem(url2);
		HttpTools.httpPost(url, params, new HttpCallBack() {
			@Override
			public void callback(String result) {
				handler.sendEmptyMessage(3);
				boolean isok = ParseCheck.checkJsonArray(result, context);
				try {
					if (isok) {
						JSONArray jsonArray = new JSONArray(result);

						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String bool = jsonObject.getString("bool");
						if (bool.equals("0")) {
							PrintTools.showMsgByToast("未找到压型信息",
									context);
						} else if (bool.equals("2")) {
							PrintTools.showMsgByToast("获取错误", context);
						} else {
							JSONArray jsonYaxings = jsonObject
									.getJSONArray("Paper_Pressure_Type");
							List<Yaxing> yaxingList = new ArrayList<Yaxing>();
							for (int i = 0; i < jsonYaxings.length(); i++) {
								JSONObject j = jsonYaxings.getJSONObject(i);
								Yaxing yaxing = new Yaxing();
								yaxing.PPT_Id = j.getString("PPT_Id");
								yaxing.PPT_Code = j.getString("PPT_Code");
								yaxing.PPT_Nm = j.getString("PPT_Nm");
								yaxingList.add(yaxing);
							}
							yaxings.addAll(yaxingList);
							// Completion sends message 4, the same value getfactory sends, so a
							// handler shared by both requests cannot tell which list is ready from
							// the message value alone.
							handler.sendEmptyMessage(4);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					PrintTools.printbyLogError("login", "数据异常");
				}

			}
		});
	}
	
	/**
	 * Submits a new order with method "addPaperOrder"; every order field is passed as a string and
	 * sent as-is after encoding, with no checks on the client side. The handler and context sit in
	 * the middle of the parameter list, so callers must keep the argument order exactly as
	 * declared.
	 */
	public void neworder(String Cmgt_Id,
			String Cmgt_Name,
			String PBDO_CmpId,
			String PBDO_CmpNm,
			String PBDO_POST_Key,
			String PBDO_POST_Nm,
			String PBDO_BuyCode,
			String PBDO_PBId,
			String PBDO_PBNm,
			String PBDO_I_PmId,
			String PBDO_I_PmNm,
			String PBDO_II_PmId,
			String PBDO_II_PmNm,
			String PBDO_III_PmId,
			String PBDO_III_PmNm,
			String PBDO_IV_PmId,
			String PBDO_IV_PmNm,
			String PBDO_V_PmId,
			String PBDO_V_PmNm,
			String PBDO_VI_PmId,
			String PBDO_VI_PmNm,
			String PBDO_VII_PmId,
			String PBDO_VII_PmNm,
			String PBDO_Long,
			String PBDO_Width,
			String PBDO_BuyNum,
			String PBDO_I_line,
			String PBDO_II_line,
			String PBDO_III_line,
			String PBDO_IV_line,
			String PBDO_V_line,
			String PBDO_VI_line,
			String PBDO_VII_line,
			String PBDO_VIII_line,
			String PBDO_PPTid,
			String PBDO_PPTnm,
			String PBDO_DeliveryTm,
			String PBDO_Note,
			String PBDO_start_tm,
			String PBDO_over_tm, final Handler handler,
			final Context context,
			String PBDO_OrderCode,
			String PBDO_ClientNmAbbreviation,
			String PBDO_PBCorrugatedLine,
			String PBDO_Plate,
			String PBDO_PaperNumber) {
		// Empties the static pressure-type list before sending; anything that reads yaxings after
		// a submission sees it empty until getYaxing runs again.
		yaxings.clear();
		String url = ConfigInterface.INTERFACE_NEW_ORDER;
		AjaxParams params = new AjaxParams();
		// The same method name is used by editorder; what tells the two apart on the server is
		// whether a PBDO_Id field is included.
		params.put("method", EncodingTools.stringToUtf("addPaperOrder"));
		params.put("Cmgt_Id", EncodingTools.stringToUtf(Cmgt_Id));
		params.put("Cmgt_Name", EncodingTools.stringToUtf(Cmgt_Name));
		params.put("PBDO_ClientNmAbbreviation", EncodingTools.stringToUtf(PBDO_ClientNmAbbreviation));
		params.put("PBDO_PBCorrugatedLine", EncodingTools.stringToUtf(PBDO_PBCorrugatedLine));
		params.put("PBDO_Plate", EncodingTools.stringToUtf(PBDO_Plate));
		params.put("PBDO_PaperNumber", EncodingTools.stringToUtf(PBDO_PaperNumber));
		params.put("PBDO_CmpId", EncodingTools.stringToUtf(PBDO_CmpId));
		params.put("PBDO_CmpNm", EncodingTools.stringToUtf(PBDO_CmpNm));
		params.put("PBDO_POST_Key", EncodingTools.stringToUtf(PBDO_POST_Key));
		params.put("PBDO_POST_Nm", EncodingTools.stringToUtf(PBDO_POST_Nm));
		params.put("PBDO_BuyCode", EncodingTools.stringToUtf(PBDO_BuyCode));
		params.put("PBDO_OrderCode", EncodingTools.stringToUtf(PBDO_OrderCode));
		params.put("PBDO_PBId", EncodingTools.stringToUtf(PBDO_PBId));
		params.put("PBDO_PBNm", EncodingTools.stringToUtf(PBDO_PBNm));
		params.put("PBDO_I_PmId", EncodingTools.stringToUtf(PBDO_I_PmId));
		params.put("PBDO_I_PmNm", EncodingTools.stringToUtf(PBDO_I_PmNm));
		params.put("PBDO_II_PmId", EncodingTools.stringToUtf(PBDO_II_PmId));
		params.put("PBDO_II_PmNm", EncodingTools.stringToUtf(PBDO_II_PmNm));
		params.put("PBDO_III_PmId", EncodingTools.stringToUtf(PBDO_III_PmId));
		params.put("PBDO_III_PmNm", EncodingTools.stringToUtf(PBDO_III_PmNm));
		params.put("PBDO_IV_PmId", EncodingTools.stringToUtf(PBDO_IV_PmId));
		params.put("PBDO_IV_PmNm", EncodingTools.stringToUtf(PBDO_IV_PmNm));
		params.put("PBDO_V_PmId", EncodingTools.stringToUtf(PBDO_V_PmId));
		params.put("PBDO_V_PmNm", EncodingTools.stringToUtf(PBDO_V_PmNm));
		params.put("PBDO_VI_PmId", EncodingTools.stringToUtf(PBDO_VI_PmId));
		params.put("PBDO_VI_PmNm", EncodingTools.stringToUtf(PBDO_VI_PmNm));
		params.put("PBDO_VII_PmId", EncodingTools.stringToUtf(PBDO_VII_PmId));
		params.put("PBDO_VII_PmNm", EncodingTools.stringToUtf(PBDO_VII_PmNm));
		params.put("PBDO_Long", EncodingTools.stringToUtf(PBDO_Long));
		params.put("PBDO_Width", EncodingTools.stringToUtf(PBDO_Width));
		params.put("PBDO_BuyNum", EncodingTools.stringToUtf(PBDO_BuyNum));
		params.put("PBDO_I_line", EncodingTools.stringToUtf(PBDO_I_line));
		params.put("PBDO_II_line", EncodingTools.stringToUtf(PBDO_II_line));
		params.put("PBDO_III_line", EncodingTools.stringToUtf(PBDO_III_line));
		params.put("PBDO_IV_line", EncodingTools.stringToUtf(PBDO_IV_line));
		params.put("PBDO_V_line", EncodingTools.stringToUtf(PBDO_V_line));
		params.put("PBDO_VI_line", EncodingTools.stringToUtf(PBDO_VI_line));
		params.put("PBDO_VII_line", EncodingTools.stringToUtf(PBDO_VII_line));
		params.put("PBDO_VIII_line", EncodingTools.stringToUtf(PBDO_VIII_line));
		params.put("PBDO_PPTid", EncodingTools.stringToUtf(PBDO_PPTid));
		params.put("PBDO_PPTnm", EncodingTools.stringToUtf(PBDO_PPTnm));
		params.put("PBDO_DeliveryTm", EncodingTools.stringToUtf(PBDO_DeliveryTm));
		params.put("PBDO_Note", EncodingTools.stringToUtf(PBDO_Note));
		params.put("PBDO_start_tm", EncodingTools.stringToUtf(PBDO_start_tm));
		params.put("PBDO_over_tm", EncodingTools.stringToUtf(PBDO_over_tm));
		// Builds the full query string, including every order field, only to print it; the actual
		// POST uses params.
		String url2 = url + "?" + params.toString();
		PrintTools.printbySystem(url2);
		HttpTools.httpPost(url, params, new HttpCallBack() {
			@Override
			public void callback(String result) {
				// Message 3 is sent first on every reply, whether the submission succeeded or not.
				handler.sendEmptyMessage(3);
				boolean isok = ParseCheck.checkJsonArray(result, context);
				if (isok) {
					try {
						JSONArray jsonArray = new JSONArray(result);
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String bool = jsonObject.getString("bool");
						// Each of the three known flags shows its own toast; only "1" also sends
						// message 200, and any other flag value shows nothing.
						if (bool.equals("0")) {
							PrintTools.showMsgByToast("未找到信息",
									context);
						} else if (bool.equals("2")) {
							PrintTools.showMsgByToast("订单填写不完整", context);
						} else if (bool.equals("1")) {
							PrintTools.showMsgByToast("提交订单成功", context);
							// Message 200 is the only signal that the order was accepted; callers
							// waiting on it get nothing for "0", "2", a failed check or a parse
							// error.
							handler.sendEmptyMessage(200);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						PrintTools.printbyLogError("login", "数据异常");
					}
				} else {
					// Unlike the lookup methods, a failed ParseCheck here also shows a toast of
					// its own, after whatever ParseCheck itself did.
					PrintTools.showMsgByToast("提交订单出错",
							context);
				}

			}
		});
	}

	//获取订单
		public void getOrderList(final String endCount,
				 String Cmgt_Id,
				 String maxId,
				 String sortType,
				 ChangQu company,
				 String BOS_OrderType,
				 final Context context,
				 final ProgressDialog pdialog_http,
				 final XListView mListView,
				 final GetOrderCallback callback) {
			// Fetches one page of orders for Cmgt_Id and hands the parsed list to callback; paging
			// uses count, endCount and maxId, and the optional sort and factory filters shape the
			// query. The dialog and list view passed in are only stopped here on failure paths; on
			// success that is left to whoever handles the callback.
			String url = ConfigInterface.INTERFACE_NEW_ORDER;
			AjaxParams params = new AjaxParams();
			params.put("method", EncodingTools.stringToUtf("getPaperOrder"));
			params.put("Cmgt_Id", EncodingTools.stringToUtf(Cmgt_Id));
			// The page size is always sent as "3"; endCount comes from the caller and says where
			// the page ends.
			params.put("count", EncodingTools.stringToUtf("3"));
			params.put("endCount", EncodingTools.stringToUtf(endCount));
			params.put("BOS_OrderType", EncodingTools.stringToUtf(BOS_OrderType));
			// maxId is sent only when it is neither null nor the text "null" after trimming; for
			// example " null " trims to "null" and is left out, while "57" is sent.
			if (maxId != null) {
				if (!maxId.trim().equals("null")) {
					params.put("maxId", EncodingTools.stringToUtf(maxId));
				}
			}
			
			
			//不传就是不会根据这个进行排序  获取全部订单
			if(sortType.equals("交期由远到近")){
				// sortType is compared with equals against fixed labels, so it must not be null
				// and must match a label character for character, including any trailing space in
				// the literal. Each matched label sends a field-name parameter plus a "…Sort"
				// parameter of "desc" or "asc"; a label that matches none sends no sort fields,
				// and the server then applies no sort.
				params.put("PBDO_DeliveryTm", EncodingTools.stringToUtf("PBDO_DeliveryTm"));
				params.put("PBDO_DeliveryTmSort", EncodingTools.stringToUtf("desc"));
			}else if(sortType.equals("交期由近到远 ")){
				params.put("PBDO_DeliveryTm", EncodingTools.stringToUtf("PBDO_DeliveryTm"));
				params.put("PBDO_DeliveryTmSort", EncodingTools.stringToUtf("asc"));
			}else if(sortType.equals("下单日期由远到近")){
				params.put("PBDO_start_tm", EncodingTools.stringToUtf("PBDO_start_tm"));
				params.put("PBDO_start_tmSort", EncodingTools.stringToUtf("desc"));
			}else if(sortType.equals("下单日期由近到远 ")){
				params.put("PBDO_start_tm", EncodingTools.stringToUtf("PBDO_start_tm"));
				params.put("PBDO_start_tmSort", EncodingTools.stringToUtf("asc"));
			}else if(sortType.equals("数量由多到少")){
				params.put("PBDO_BuyNum", EncodingTools.stringToUtf("PBDO_BuyNum"));
				params.put("PBDO_BuyNumSort", EncodingTools.stringToUtf("desc"));
			}else if(sortType.equals("数量由少到多 ")){
				params.put("PBDO_BuyNum", EncodingTools.stringToUtf("PBDO_BuyNum"));
				params.put("PBDO_BuyNumSort", EncodingTools.stringToUtf("asc"));
			}else if(sortType.equals("平米数由大到小")){
				// The square-metre sort is sent with the field name "PM" instead of an order
				// column name like the other sorts.
				params.put("PM", EncodingTools.stringToUtf("PM"));
				params.put("PMSort", EncodingTools.stringToUtf("desc"));
			}else if(sortType.equals("平米数由小到大")){
				params.put("PM", EncodingTools.stringToUtf("PM"));
				params.put("PMSort", EncodingTools.stringToUtf("asc"));
			}else if(sortType.equals("状态由远到近")){
				params.put("BOS_Num", EncodingTools.stringToUtf("BOS_Num"));
				params.put("BOS_NumSort", EncodingTools.stringToUtf("desc"));
			}else if(sortType.equals("状态由近到远 ")){
				params.put("BOS_Num", EncodingTools.stringToUtf("BOS_Num"));
				params.put("BOS_NumSort", EncodingTools.stringToUtf("asc"));
			}
			// A null company means no PBDO_CmpId filter, which asks for orders across all
			// factories.
			if (company != null) {
				params.put("PBDO_CmpId",
						EncodingTools.stringToUtf(company.Jcmp_Id));
			}
			// Printed for inspection only; the request below is a POST of the same params.
			String url2 = url + "?" + params.toString();
			PrintTools.printbySystem(url2);
			HttpTools.httpPost(url, params, new HttpCallBack() {
				@Override
				public void callback(String result) {

					// This method takes no Handler, so unlike the lookups it sends no message 3;
					// all feedback goes through toasts, the dialog, the list view and the
					// callback.
					boolean isok = ParseCheck.checkJsonArray(result, context);
					if (isok) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							

							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String bool = jsonObject.getString("bool");
							// For "0" and "2" the dialog is dismissed and both refresh and
							// load-more are stopped on the list view, since no callback will
							// follow for those replies.
							if (bool.equals("0")) {
								PrintTools.showMsgByToast("没有信息",
										context);
								if (pdialog_http != null) {
									pdialog_http.dismiss();
								}
								if (mListView != null) {
									mListView.stopRefresh();
									mListView.stopLoadMore();
								}
							} else if (bool.equals("2")) {
								PrintTools.showMsgByToast("获取错误", context);
								if (pdialog_http != null) {
									pdialog_http.dismiss();
								}
								if (mListView != null) {
									mListView.stopRefresh();
									mListView.stopLoadMore();
								}
							} else {
								// Only the first successful reply (while the static is still null)
								// records "MaxId"; later pages, and calls from
								// getOrderList_shaixuan, leave the stored value as it is.
								if (maxidAllOrder==null) {
									maxidAllOrder = jsonObject.getString("MaxId");
								}
								// A missing "PaperBoardOrder" key or any missing order field
								// throws here, so the whole page is dropped and the catch stops
								// the UI instead.
								JSONArray orders = jsonObject
										.getJSONArray("PaperBoardOrder");
								List<Order> orderList = new ArrayList<Order>();
								for (int i = 0; i < orders.length(); i++) {
									JSONObject jsonOrder = orders
											.getJSONObject(i);
									Order order = new Order();
									order.PBDO_Id = jsonOrder
											.getString("PBDO_Id");
									order.PBDO_ClientId = jsonOrder
											.getString("PBDO_ClientId");
									order.PBDO_ClientNm = jsonOrder
											.getString("PBDO_ClientNm");
									order.PBDO_CmpId = jsonOrder
											.getString("PBDO_CmpId");
									order.PBDO_CmpNm = jsonOrder
											.getString("PBDO_CmpNm");
									order.PBDO_POST_Key = jsonOrder
											.getString("PBDO_POST_Key");
									order.PBDO_POST_Nm = jsonOrder
											.getString("PBDO_POST_Nm");
									order.PBDO_BuyCode = jsonOrder
											.getString("PBDO_BuyCode");
									order.PBDO_PBId = jsonOrder
											.getString("PBDO_PBId");
									order.PBDO_PBNm = jsonOrder
											.getString("PBDO_PBNm");
									order.PBDO_I_PmId = jsonOrder
											.getString("PBDO_I_PmId");
									order.PBDO_I_PmNm = jsonOrder
											.getString("PBDO_I_PmNm");
									order.PBDO_II_PmId = jsonOrder
											.getString("PBDO_II_PmId");
									order.PBDO_II_PmNm = jsonOrder
											.getString("PBDO_II_PmNm");
									order.PBDO_III_PmId = jsonOrder
											.getString("PBDO_III_PmId");
									order.PBDO_III_PmNm = jsonOrder
											.getString("PBDO_III_PmNm");
									order.PBDO_IV_PmId = jsonOrder
											.getString("PBDO_IV_PmId");
									order.PBDO_IV_PmNm = jsonOrder
											.getString("PBDO_IV_PmNm");
									order.PBDO_V_PmId = jsonOrder
											.getString("PBDO_V_PmId");
									order.PBDO_V_PmNm = jsonOrder
											.getString("PBDO_V_PmNm");
									order.PBDO_VI_PmId = jsonOrder
											.getString("PBDO_VI_PmId");
									order.PBDO_VI_PmNm = jsonOrder
											.getString("PBDO_VI_PmNm");
									order.PBDO_VII_PmId = jsonOrder
											.getString("PBDO_VII_PmId");
									order.PBDO_VII_PmNm = jsonOrder
											.getString("PBDO_VII_PmNm");
									order.PBDO_Long = jsonOrder
											.getString("PBDO_Long");
									order.PBDO_Width = jsonOrder
											.getString("PBDO_Width");
									order.PBDO_BuyNum = jsonOrder
											.getString("PBDO_BuyNum");
									order.PBDO_I_line = jsonOrder
											.getString("PBDO_I_line");
									order.PBDO_II_line = jsonOrder
											.getString("PBDO_II_line");
									order.PBDO_III_line = jsonOrder
											.getString("PBDO_III_line");
									order.PBDO_IV_line = jsonOrder
											.getString("PBDO_IV_line");
									order.PBDO_V_line = jsonOrder
											.getString("PBDO_V_line");
									order.PBDO_VI_line = jsonOrder
											.getString("PBDO_VI_line");
									order.PBDO_VII_line = jsonOrder
											.getString("PBDO_VII_line");
									order.PBDO_VIII_line = jsonOrder
											.getString("PBDO_VIII_line");
									order.PBDO_PPTid = jsonOrder
											.getString("PBDO_PPTid");
									order.PBDO_PPTnm = jsonOrder
											.getString("PBDO_PPTnm");
									order.PBDO_DeliveryTm = jsonOrder
											.getString("PBDO_DeliveryTm");
									order.PBDO_Note = jsonOrder
											.getString("PBDO_Note");
									order.PBDO_start_tm = jsonOrder
											.getString("PBDO_start_tm");
									order.PBDO_over_tm = jsonOrder
											.getString("PBDO_over_tm");
									order.PBDO_ClientNmAbbreviation = jsonOrder
											.getString("PBDO_ClientNmAbbreviation");
									order.PBDO_OrderCode = jsonOrder
											.getString("PBDO_OrderCode");
									order.PBDO_PBCorrugatedLine = jsonOrder
											.getString("PBDO_PBCorrugatedLine");
									order.PBDO_Plate = jsonOrder
											.getString("PBDO_Plate");
									order.PBDO_PaperNumber = jsonOrder
											.getString("PBDO_PaperNumber");
									// isExist and state are read as raw strings and passed on
									// without interpretation.
									order.isExist = jsonOrder
											.getString("isExist");
									order.state = jsonOrder
											.getString("state");
									// The JSON key "OrderCode" goes to OrderCode_ERP, while
									// "PBDO_OrderCode" above goes to PBDO_OrderCode; the two are
									// separate values.
									order.OrderCode_ERP = jsonOrder
											.getString("OrderCode");
									orderList.add(order);
								}
								// On success the list goes to the callback and nothing is
								// dismissed here; an empty page (zero orders) still reaches the
								// callback as an empty list.
								if (callback != null) {
									callback.getOrder(orderList);
								}
							}
						} catch (JSONException e) {
							// A parse failure logs and stops the dialog and list view but shows no
							// toast and makes no callback.
							e.printStackTrace();
							PrintTools.printbyLogError("login", "数据异常");
							if (pdialog_http != null) {
								pdialog_http.dismiss();
							}
							if (mListView != null) {
								mListView.stopRefresh();
								mListView.stopLoadMore();
							}
						}
					} else {
						// A failed ParseCheck stops the UI first and then shows a generic data
						// error toast.
						if (pdialog_http != null) {
							pdialog_http.dismiss();
						}
						if (mListView != null) {
							mListView.stopRefresh();
							mListView.stopLoadMore();
						}
						PrintTools.showMsgByToast("数据获取错误",
								context);
					}
				}
			});
		}
		
		//获取订单
				public void getOrderList_shaixuan(final String endCount,
						 String Cmgt_Id,
						 String maxId,
						 String sortType,
						 ChangQu company,
						 String BOS_OrderType,
						 String PBDO_BuyCode,
						 String CLNPN,
						 String PBDO_Width,
						 String ToPBDO_Width,
						 String PBDO_Long,
						 String ToPBDO_Long,
						 String PBDO_Num,
						 String ToPBDO_Num,
						 String PBDO_Tm,
						 String ToPBDO_Tm,
						 final Context context,
						 final ProgressDialog pdialog_http,
						 final XListView mListView,
						 final GetOrderCallback callback) {
					// Same request and reply handling as getOrderList, with ten extra filter
					// fields; it posts the same "getPaperOrder" method, so the server reads the
					// filters from the same call.
					String url = ConfigInterface.INTERFACE_NEW_ORDER;
					AjaxParams params = new AjaxParams();
					params.put("method", EncodingTools.stringToUtf("getPaperOrder"));
					params.put("Cmgt_Id", EncodingTools.stringToUtf(Cmgt_Id));
					params.put("count", EncodingTools.stringToUtf("3"));
					params.put("endCount", EncodingTools.stringToUtf(endCount));
					params.put("BOS_OrderType", EncodingTools.stringToUtf(BOS_OrderType));
					
					// Same rule as getOrderList: maxId is left out when null or when it trims to
					// "null".
					if (maxId != null && !maxId.trim().equals("null")) {
						params.put("maxId", EncodingTools.stringToUtf(maxId));
					}
					
					//不传就是不会根据这个进行排序  获取全部订单
					if(sortType.equals("交期由远到近")){
						params.put("PBDO_DeliveryTm", EncodingTools.stringToUtf("PBDO_DeliveryTm"));
						params.put("PBDO_DeliveryTmSort", EncodingTools.stringToUtf("desc"));
					}else if(sortType.equals("交期由近到远 ")){
						params.put("PBDO_DeliveryTm", EncodingTools.stringToUtf("PBDO_DeliveryTm"));
						params.put("PBDO_DeliveryTmSort", EncodingTools.stringToUtf("asc"));
					}else if(sortType.equals("下单日期由远到近")){
						params.put("PBDO_start_tm", EncodingTools.stringToUtf("PBDO_start_tm"));
						params.put("PBDO_start_tmSort", EncodingTools.stringToUtf("desc"));
					}else if(sortType.equals("下单日期由近到远 ")){
						params.put("PBDO_start_tm", EncodingTools.stringToUtf("PBDO_start_tm"));
						params.put("PBDO_start_tmSort", EncodingTools.stringToUtf("asc"));
					}else if(sortType.equals("数量由多到少")){
						params.put("PBDO_BuyNum", EncodingTools.stringToUtf("PBDO_BuyNum"));
						params.put("PBDO_BuyNumSort", EncodingTools.stringToUtf("desc"));
					}else if(sortType.equals("数量由少到多 ")){
						params.put("PBDO_BuyNum", EncodingTools.stringToUtf("PBDO_BuyNum"));
						params.put("PBDO_BuyNumSort", EncodingTools.stringToUtf("asc"));
					}else if(sortType.equals("平米数由大到小")){
						params.put("PM", EncodingTools.stringToUtf("PM"));
						params.put("PMSort", EncodingTools.stringToUtf("desc"));
					}else if(sortType.equals("平米数由小到大")){
						params.put("PM", EncodingTools.stringToUtf("PM"));
						params.put("PMSort", EncodingTools.stringToUtf("asc"));
					}else if(sortType.equals("状态由远到近")){
						params.put("BOS_Num", EncodingTools.stringToUtf("BOS_Num"));
						params.put("BOS_NumSort", EncodingTools.stringToUtf("desc"));
					}else if(sortType.equals("状态由近到远 ")){
						params.put("BOS_Num", EncodingTools.stringToUtf("BOS_Num"));
						params.put("BOS_NumSort", EncodingTools.stringToUtf("asc"));
					}
					
					if (company != null) {
						params.put("PBDO_CmpId",
								EncodingTools.stringToUtf(company.Jcmp_Id));
					}

					// Unlike maxId and company, the filter fields are always sent, even when null
					// or empty, and are passed straight through stringToUtf; the From/To pairs
					// give ranges for width, length, quantity and time, and their format is up to
					// the caller.
					params.put("PBDO_BuyCode", EncodingTools.stringToUtf(PBDO_BuyCode));
					params.put("CLNPN", EncodingTools.stringToUtf(CLNPN));
					params.put("PBDO_Width", EncodingTools.stringToUtf(PBDO_Width));
					params.put("ToPBDO_Width", EncodingTools.stringToUtf(ToPBDO_Width));
					params.put("PBDO_Long", EncodingTools.stringToUtf(PBDO_Long));
					params.put("ToPBDO_Long", EncodingTools.stringToUtf(ToPBDO_Long));
					params.put("PBDO_Num", EncodingTools.stringToUtf(PBDO_Num));
					params.put("ToPBDO_Num", EncodingTools.stringToUtf(ToPBDO_Num));
					params.put("PBDO_Tm", EncodingTools.stringToUtf(PBDO_Tm));
					params.put("ToPBDO_Tm", EncodingTools.stringToUtf(ToPBDO_Tm));
					
					String url2 = url + "?" + params.toString();
					PrintTools.printbySystem(url2);
					HttpTools.httpPost(url, params, new HttpCallBack() {
						@Override
						public void callback(String result) {

							boolean isok = ParseCheck.checkJsonArray(result, context);
							if (isok) {
								try {
									JSONArray jsonArray = new JSONArray(result);
									

									JSONObject jsonObject = jsonArray.getJSONObject(0);
									String bool = jsonObject.getString("bool");
									if (bool.equals("0")) {
										PrintTools.showMsgByToast("没有信息",
												context);
										if (pdialog_http != null) {
											pdialog_http.dismiss();
										}
										if (mListView != null) {
											mListView.stopRefresh();
											mListView.stopLoadMore();
										}
									} else if (bool.equals("2")) {
										PrintTools.showMsgByToast("获取错误", context);
										if (pdialog_http != null) {
											pdialog_http.dismiss();
										}
										if (mListView != null) {
											mListView.stopRefresh();
											mListView.stopLoadMore();
										}
									} else {
										// Shares maxidAllOrder with getOrderList, so whichever
										// list call succeeds first sets it for both.
										if (maxidAllOrder==null) {
											maxidAllOrder = jsonObject.getString("MaxId");
										}
										JSONArray orders = jsonObject
												.getJSONArray("PaperBoardOrder");
										List<Order> orderList = new ArrayList<Order>();
										for (int i = 0; i < orders.length(); i++) {
											JSONObject jsonOrder = orders
													.getJSONObject(i);
											Order order = new Order();
											order.PBDO_Id = jsonOrder
													.getString("PBDO_Id");
											order.PBDO_ClientId = jsonOrder
													.getString("PBDO_ClientId");
											order.PBDO_ClientNm = jsonOrder
													.getString("PBDO_ClientNm");
											order.PBDO_CmpId = jsonOrder
													.getString("PBDO_CmpId");
											order.PBDO_CmpNm = jsonOrder
													.getString("PBDO_CmpNm");
											order.PBDO_POST_Key = jsonOrder
													.getString("PBDO_POST_Key");
											order.PBDO_POST_Nm = jsonOrder
													.getString("PBDO_POST_Nm");
											order.PBDO_BuyCode = jsonOrder
													.getString("PBDO_BuyCode");
											order.PBDO_PBId = jsonOrder
													.getString("PBDO_PBId");
											order.PBDO_PBNm = jsonOrder
													.getString("PBDO_PBNm");
											order.PBDO_I_PmId = jsonOrder
													.getString("PBDO_I_PmId");
											order.PBDO_I_PmNm = jsonOrder
													.getString("PBDO_I_PmNm");
											order.PBDO_II_PmId = jsonOrder
													.getString("PBDO_II_PmId");
											order.PBDO_II_PmNm = jsonOrder
													.getString("PBDO_II_PmNm");
											order.PBDO_III_PmId = jsonOrder
													.getString("PBDO_III_PmId");
											order.PBDO_III_PmNm = jsonOrder
													.getString("PBDO_III_PmNm");
											order.PBDO_IV_PmId = jsonOrder
													.getString("PBDO_IV_PmId");
											order.PBDO_IV_PmNm = jsonOrder
													.getString("PBDO_IV_PmNm");
											order.PBDO_V_PmId = jsonOrder
													.getString("PBDO_V_PmId");
											order.PBDO_V_PmNm = jsonOrder
													.getString("PBDO_V_PmNm");
											order.PBDO_VI_PmId = jsonOrder
													.getString("PBDO_VI_PmId");
											order.PBDO_VI_PmNm = jsonOrder
													.getString("PBDO_VI_PmNm");
											order.PBDO_VII_PmId = jsonOrder
													.getString("PBDO_VII_PmId");
											order.PBDO_VII_PmNm = jsonOrder
													.getString("PBDO_VII_PmNm");
											order.PBDO_Long = jsonOrder
													.getString("PBDO_Long");
											order.PBDO_Width = jsonOrder
													.getString("PBDO_Width");
											order.PBDO_BuyNum = jsonOrder
													.getString("PBDO_BuyNum");
											order.PBDO_I_line = jsonOrder
													.getString("PBDO_I_line");
											order.PBDO_II_line = jsonOrder
													.getString("PBDO_II_line");
											order.PBDO_III_line = jsonOrder
													.getString("PBDO_III_line");
											order.PBDO_IV_line = jsonOrder
													.getString("PBDO_IV_line");
											order.PBDO_V_line = jsonOrder
													.getString("PBDO_V_line");
											order.PBDO_VI_line = jsonOrder
													.getString("PBDO_VI_line");
											order.PBDO_VII_line = jsonOrder
													.getString("PBDO_VII_line");
											order.PBDO_VIII_line = jsonOrder
													.getString("PBDO_VIII_line");
											order.PBDO_PPTid = jsonOrder
													.getString("PBDO_PPTid");
											order.PBDO_PPTnm = jsonOrder
													.getString("PBDO_PPTnm");
											order.PBDO_DeliveryTm = jsonOrder
													.getString("PBDO_DeliveryTm");
											order.PBDO_Note = jsonOrder
													.getString("PBDO_Note");
											order.PBDO_start_tm = jsonOrder
													.getString("PBDO_start_tm");
											order.PBDO_over_tm = jsonOrder
													.getString("PBDO_over_tm");
											order.PBDO_ClientNmAbbreviation = jsonOrder
													.getString("PBDO_ClientNmAbbreviation");
											order.PBDO_OrderCode = jsonOrder
													.getString("PBDO_OrderCode");
											order.PBDO_PBCorrugatedLine = jsonOrder
													.getString("PBDO_PBCorrugatedLine");
											order.PBDO_Plate = jsonOrder
													.getString("PBDO_Plate");
											order.PBDO_PaperNumber = jsonOrder
													.getString("PBDO_PaperNumber");
											order.isExist = jsonOrder
													.getString("isExist");
											order.state = jsonOrder
													.getString("state");
											order.OrderCode_ERP = jsonOrder
													.getString("OrderCode");
											orderList.add(order);
										}
										// As in getOrderList, success leaves the dialog and list
										// view running for the callback owner to stop.
										if (callback != null) {
											callback.getOrder(orderList);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									PrintTools.printbyLogError("login", "数据异常");
									if (pdialog_http != null) {
										pdialog_http.dismiss();
									}
									if (mListView != null) {
										mListView.stopRefresh();
										mListView.stopLoadMore();
									}
								}
							} else {
								// A failed check stops the UI and shows the generic data error
								// toast, matching getOrderList.
								if (pdialog_http != null) {
									pdialog_http.dismiss();
								}
								if (mListView != null) {
									mListView.stopRefresh();
									mListView.stopLoadMore();
								}
								PrintTools.showMsgByToast("数据获取错误",
										context);
							}
						}
					});
				}
		//获取车辆位置
		public void getCarZuobiao(String CarNum,
				String PBDO_CmpId,
				 final Context context,
				 final ProgressDialog pdialog_http,
				 final GetCarCallback callback) {
			// Asks for the current position of vehicle CarNum within factory PBDO_CmpId and passes
			// a single CarZuobiao to callback.
			String url = ConfigInterface.INTERFACE_NEW_ORDER;
			AjaxParams params = new AjaxParams();
			params.put("method", EncodingTools.stringToUtf("getCarGPS"));
			params.put("CarNum", EncodingTools.stringToUtf(CarNum));
			// Only these two fields are sent besides the method name; there is no paging or sort.
			params.put("PBDO_CmpId", EncodingTools.stringToUtf(PBDO_CmpId));
			String url2 = url + "?" + params.toString();
			PrintTools.printbySystem(url2);
			HttpTools.httpPost(url, params, new HttpCallBack() {
				@Override
				public void callback(String result) {

					boolean isok = ParseCheck.checkJsonArray(result, context);
					if (isok) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String bool = jsonObject.getString("bool");
							if (bool.equals("0")) {
								PrintTools.showMsgByToast("没有找到位置信息",
										context);
								if (pdialog_http != null) {
									pdialog_http.dismiss();
								}
							} else if (bool.equals("2")) {
								PrintTools.showMsgByToast("获取错误", context);
								if (pdialog_http != null) {
									pdialog_http.dismiss();
								}
							} else {
								// Only the first track in "MapCarLocus" and the first point of its
								// "carPoint" array are read; further entries are ignored.
								CarZuobiao carZuobiao = new CarZuobiao();
								JSONArray  ja = jsonObject.getJSONArray("MapCarLocus");
								// An empty "MapCarLocus" or "carPoint" array makes
								// getJSONObject(0) throw JSONException, which goes to the catch
								// below.
								JSONObject j = ja.getJSONObject(0);
								carZuobiao.carName = j.getString("carName");
								carZuobiao.time = j.getString("time");
								JSONArray jaccarPoint = j.getJSONArray("carPoint");
								JSONObject jcarPoint = jaccarPoint.getJSONObject(0);
								// x and y are kept as the server's strings; nothing converts them
								// to numbers or checks their range.
								carZuobiao.x = jcarPoint.getString("x");
								carZuobiao.y = jcarPoint.getString("y");
								// The dialog is not dismissed on success; the callback receives
								// the position and the dialog is left to the caller.
								if (callback != null) {
									callback.getCarzuobiao(carZuobiao);
								}
							}
						} catch (JSONException e) {
							// On a parse error the dialog is dismissed without a toast, a log line
							// or a callback.
							if (pdialog_http != null) {
								pdialog_http.dismiss();
							}
						}
					} else {
						// A failed check dismisses the dialog and then shows the generic data
						// error toast.
						if (pdialog_http != null) {
							pdialog_http.dismiss();
						}
						PrintTools.showMsgByToast("数据获取错误",
								context);
					}
				}
			});
		}
		//编辑订单
		public void editorder(String Cmgt_Id,
				String Cmgt_Name,
				String PBDO_CmpId,
				String PBDO_CmpNm,
				String PBDO_POST_Key,
				String PBDO_POST_Nm,
				String PBDO_BuyCode,
				String PBDO_PBId,
				String PBDO_PBNm,
				String PBDO_I_PmId,
				String PBDO_I_PmNm,
				String PBDO_II_PmId,
				String PBDO_II_PmNm,
				String PBDO_III_PmId,
				String PBDO_III_PmNm,
				String PBDO_IV_PmId,
				String PBDO_IV_PmNm,
				String PBDO_V_PmId,
				String PBDO_V_PmNm,
				String PBDO_VI_PmId,
				String PBDO_VI_PmNm,
				String PBDO_VII_PmId,
				String PBDO_VII_PmNm,
				String PBDO_Long,
				String PBDO_Width,
				String PBDO_BuyNum,
				String PBDO_I_line,
				String PBDO_II_line,
				String PBDO_III_line,
				String PBDO_IV_line,
				String PBDO_V_line,
				String PBDO_VI_line,
				String PBDO_VII_line,
				String PBDO_VIII_line,
				String PBDO_PPTid,
				String PBDO_PPTnm,
				String PBDO_DeliveryTm,
				String PBDO_Note,
				String PBDO_start_tm,
				String PBDO_over_tm, final Handler handler,
				String PBDO_OrderCode,
				String PBDO_ClientNmAbbreviation,
				String PBDO_PBCorrugatedLine,
				String PBDO_Plate,
				String PBDO_PaperNumber,
				final Context context,
				String PBDO_Id) {
			// Updates an existing order: it sends the same fields as neworder plus PBDO_Id, and
			// clears yaxings first just as neworder does.
			yaxings.clear();
			String url = ConfigInterface.INTERFACE_NEW_ORDER;
			AjaxParams params = new AjaxParams();
			// Uses the same method name as neworder; the extra PBDO_Id field sent below is what
			// names the order to change.
			params.put("method", EncodingTools.stringToUtf("addPaperOrder"));
			params.put("Cmgt_Id", EncodingTools.stringToUtf(Cmgt_Id));
			params.put("Cmgt_Name", EncodingTools.stringToUtf(Cmgt_Name));
			params.put("PBDO_ClientNmAbbreviation", EncodingTools.stringToUtf(PBDO_ClientNmAbbreviation));
			params.put("PBDO_PBCorrugatedLine", EncodingTools.stringToUtf(PBDO_PBCorrugatedLine));
			params.put("PBDO_Plate", EncodingTools.stringToUtf(PBDO_Plate));
			params.put("PBDO_PaperNumber", EncodingTools.stringToUtf(PBDO_PaperNumber));
			params.put("PBDO_CmpId", EncodingTools.stringToUtf(PBDO_CmpId));
			params.put("PBDO_CmpNm", EncodingTools.stringToUtf(PBDO_CmpNm));
			params.put("PBDO_POST_Key", EncodingTools.stringToUtf(PBDO_POST_Key));
			params.put("PBDO_POST_Nm", EncodingTools.stringToUtf(PBDO_POST_Nm));
			params.put("PBDO_BuyCode", EncodingTools.stringToUtf(PBDO_BuyCode));
			params.put("PBDO_OrderCode", EncodingTools.stringToUtf(PBDO_OrderCode));
			params.put("PBDO_PBId", EncodingTools.stringToUtf(PBDO_PBId));
			params.put("PBDO_PBNm", EncodingTools.stringToUtf(PBDO_PBNm));
			params.put("PBDO_I_PmId", EncodingTools.stringToUtf(PBDO_I_PmId));
			params.put("PBDO_I_PmNm", EncodingTools.stringToUtf(PBDO_I_PmNm));
			params.put("PBDO_II_PmId", EncodingTools.stringToUtf(PBDO_II_PmId));
			params.put("PBDO_II_PmNm", EncodingTools.stringToUtf(PBDO_II_PmNm));
			params.put("PBDO_III_PmId", EncodingTools.stringToUtf(PBDO_III_PmId));
			params.put("PBDO_III_PmNm", EncodingTools.stringToUtf(PBDO_III_PmNm));
			params.put("PBDO_IV_PmId", EncodingTools.stringToUtf(PBDO_IV_PmId));
			params.put("PBDO_IV_PmNm", EncodingTools.stringToUtf(PBDO_IV_PmNm));
			params.put("PBDO_V_PmId", EncodingTools.stringToUtf(PBDO_V_PmId));
			params.put("PBDO_V_PmNm", EncodingTools.stringToUtf(PBDO_V_PmNm));
			params.put("PBDO_VI_PmId", EncodingTools.stringToUtf(PBDO_VI_PmId));
			params.put("PBDO_VI_PmNm", EncodingTools.stringToUtf(PBDO_VI_PmNm));
			params.put("PBDO_VII_PmId", EncodingTools.stringToUtf(PBDO_VII_PmId));
			params.put("PBDO_VII_PmNm", EncodingTools.stringToUtf(PBDO_VII_PmNm));
			params.put("PBDO_Long", EncodingTools.stringToUtf(PBDO_Long));
			params.put("PBDO_Width", EncodingTools.stringToUtf(PBDO_Width));
			params.put("PBDO_BuyNum", EncodingTools.stringToUtf(PBDO_BuyNum));
			params.put("PBDO_I_line", EncodingTools.stringToUtf(PBDO_I_line));
			params.put("PBDO_II_line", EncodingTools.stringToUtf(PBDO_II_line));
			params.put("PBDO_III_line", EncodingTools.stringToUtf(PBDO_III_line));
			params.put("PBDO_IV_line", EncodingTools.stringToUtf(PBDO_IV_line));
			params.put("PBDO_V_line", EncodingTools.stringToUtf(PBDO_V_line));
			params.put("PBDO_VI_line", EncodingTools.stringToUtf(PBDO_VI_line));
			params.put("PBDO_VII_line", EncodingTools.stringToUtf(PBDO_VII_line));
			params.put("PBDO_VIII_line", EncodingTools.stringToUtf(PBDO_VIII_line));
			params.put("PBDO_PPTid", EncodingTools.stringToUtf(PBDO_PPTid));
			params.put("PBDO_PPTnm", EncodingTools.stringToUtf(PBDO_PPTnm));
			params.put("PBDO_DeliveryTm", EncodingTools.stringToUtf(PBDO_DeliveryTm));
			params.put("PBDO_Note", EncodingTools.stringToUtf(PBDO_Note));
			params.put("PBDO_start_tm", EncodingTools.stringToUtf(PBDO_start_tm));
			params.put("PBDO_over_tm", EncodingTools.stringToUtf(PBDO_over_tm));
			// Sent last and only by this method, so this field is what distinguishes an edit from
			// a new order in the request.
			params.put("PBDO_Id", EncodingTools.stringToUtf(PBDO_Id));
			String url2 = url + "?" + params.toString();
			PrintTools.printbySystem(url2);
			HttpTools.httpPost(url, params, new HttpCallBack() {
				@Override
				public void callback(String result) {
					// Reply handling matches neworder: message 3 always, a toast for each known
					// flag, and message 200 only when the flag is "1".
					handler.sendEmptyMessage(3);
					boolean isok = ParseCheck.checkJsonArray(result, context);
					if (isok) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String bool = jsonObject.getString("bool");
							if (bool.equals("0")) {
								PrintTools.showMsgByToast("未找到信息",
										context);
							} else if (bool.equals("2")) {
								PrintTools.showMsgByToast("订单填写不完整", context);
							} else if (bool.equals("1")) {
								PrintTools.showMsgByToast("提交订单成功", context);
								handler.sendEmptyMessage(200);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							PrintTools.printbyLogError("login", "数据异常");
						}
					} else {
						PrintTools.showMsgByToast("提交订单出错",
								context);
					}

				}
			});
		}
		
		/**
		 * Fetches the state history of order OrderCode and passes a list of OrderGuiji to
		 * callback. The callback gets null when the server reports no entries and is not called at
		 * all for "2", a parse error or a failed check, so callers must handle both null and no
		 * call.
		 */
		public void getOrderStatuHis(String OrderCode, final Context context,
				final GetOrderStateCallback callback) {
			String url = ConfigInterface.INTERFACE_NEW_ORDER;

			AjaxParams params = new AjaxParams();
			// The method name is passed through the same encoder as the data fields.
			params.put("method", EncodingTools
					.stringToUtf("getPaperBoardOrderState"));

			params.put("OrderCode", EncodingTools.stringToUtf(OrderCode));

			String url2 = url + "?" + params.toString();
			PrintTools.printbySystem(url2);

			HttpTools.httpPost(url, params, new HttpCallBack() {
				@Override
				public void callback(String result) {
					boolean isok = ParseCheck.checkJsonArray(result, context);
					if (isok) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String bool = jsonObject.getString("bool");
							if (bool.equals("0")) {
								PrintTools
										.showMsgByToast("没有订单状态信息", context);
								// On "0" the callback receives null, not an empty list, so
								// getOrderGuiji must check for null before use.
								if (callback != null) {
									callback.getOrderGuiji(null);
								}
							} else if (bool.equals("2")) {
								// Shows a toast only; the callback is not invoked, so a caller
								// waiting for it gets no signal.
								PrintTools.showMsgByToast("获取错误", context);
							} else {
								// Entries are collected in order from "PaperBoardOrderState"; any
								// entry missing one of its six keys throws and drops the whole
								// list.
								JSONArray jsonhis = jsonObject
										.getJSONArray("PaperBoardOrderState");

								List<OrderGuiji> hisData = new ArrayList<OrderGuiji>();

								for (int i = 0; i < jsonhis.length(); i++) {
									JSONObject objecthis = jsonhis
											.getJSONObject(i);
									OrderGuiji codeModel = new OrderGuiji();
									codeModel.SID = objecthis.getString("SID");
									codeModel.OrderCode = objecthis.getString("OrderCode");
									codeModel.OrderCodeWeb = objecthis.getString("OrderCodeWeb");
									codeModel.State = objecthis.getString("State");
									codeModel.Remark = objecthis.getString("Remark");
									codeModel.SetTime = objecthis.getString("SetTime");
									hisData.add(codeModel);
								}

								// A successful reply with an empty array still calls back with an
								// empty list, which is different from the null sent for "0".
								if (callback != null) {
									callback.getOrderGuiji(hisData);
								}

							}
						} catch (JSONException e) {
							// The log tag here is "orderHttp", while the other methods log under
							// "login".
							e.printStackTrace();
							PrintTools.printbyLogError("orderHttp", "数据异常");
						}
					} else {
						// A failed check shows the generic toast and makes no callback.
						PrintTools.showMsgByToast("数据获取错误", context);
					}
				}
			});
		}
		
		/**
		 * Fetches return and resupply records for an order, keyed by code and webcode, and passes
		 * a list of OrderReturn to callback, using the same null and no-call rules as
		 * getOrderStatuHis.
		 */
		public void getOrderReturn(String code, String webcode, final Context context,
				final GetOrderReturnCallback callback) {
			String url = ConfigInterface.INTERFACE_NEW_ORDER;

			AjaxParams params = new AjaxParams();
			params.put("method", EncodingTools
					.stringToUtf("GetRefundReplenishment"));

			// Both keys are always sent, even when null, after encoding.
			params.put("code", EncodingTools.stringToUtf(code));
			params.put("webcode", EncodingTools.stringToUtf(webcode));

			String url2 = url + "?" + params.toString();
			PrintTools.printbySystem(url2);

			HttpTools.httpPost(url, params, new HttpCallBack() {
				@Override
				public void callback(String result) {
					boolean isok = ParseCheck.checkJsonArray(result, context);
					if (isok) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String bool = jsonObject.getString("bool");
							if (bool.equals("0")) {
								// The empty-result toast reuses the order-state wording, so the
								// user sees the same text as on the state history screen.
								PrintTools
										.showMsgByToast("没有订单状态信息", context);
								if (callback != null) {
									// As with the state history, "0" produces a null list for the
									// callback rather than an empty one.
									callback.getOrderReturnCallback(null);
								}
							} else if (bool.equals("2")) {
								PrintTools.showMsgByToast("获取错误", context);
							} else {
								// Records are read from "PaperBoardReturn"; all twelve keys must
								// be present in every entry or the whole list is dropped.
								JSONArray jsonhis = jsonObject
										.getJSONArray("PaperBoardReturn");

								List<OrderReturn> hisData = new ArrayList<OrderReturn>();

								for (int i = 0; i < jsonhis.length(); i++) {
									JSONObject objecthis = jsonhis
											.getJSONObject(i);
									OrderReturn codeModel = new OrderReturn();
									// Money, amount and freight values stay as raw strings;
									// nothing here parses or totals them.
									codeModel.Code = objecthis.getString("Code");
									codeModel.Date = objecthis.getString("Date");
									codeModel.DeliveryCode = objecthis.getString("DeliveryCode");
									codeModel.OrderCode = objecthis.getString("OrderCode");
									codeModel.Amount = objecthis.getString("Amount");
									codeModel.Money = objecthis.getString("Money");
									codeModel.Freight = objecthis.getString("Freight");
									codeModel.FreightSquare = objecthis.getString("FreightSquare");;
									codeModel.ZHJG = objecthis.getString("ZHJG");;
									codeModel.Reason = objecthis.getString("Reason");;
									codeModel.PricePaperBoard = objecthis.getString("PricePaperBoard");;
									codeModel.CustomCode = objecthis.getString("CustomCode");;
									hisData.add(codeModel);
								}

								// A parsed list, possibly empty, is delivered only on this path;
								// "2", parse errors and failed checks make no call.
								if (callback != null) {
									callback.getOrderReturnCallback(hisData);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
							PrintTools.printbyLogError("orderHttp", "数据异常");
						}
					} else {
						PrintTools.showMsgByToast("数据获取错误", context);
					}
				}
			});
		}
		/**
		 * Receives the order state history from getOrderStatuHis; the argument is null when the
		 * server reports no state entries.
		 */
		public interface GetOrderStateCallback {
			void getOrderGuiji(List<OrderGuiji> orderGuijis);
		}
		/**
		 * Receives return records from getOrderReturn; the argument is null when the server
		 * reports none.
		 */
		public interface GetOrderReturnCallback {
			void getOrderReturnCallback(List<OrderReturn> orderReturns);
		}
		/**
		 * Receives one parsed page from either order-list method; it is called only on success and
		 * may receive an empty list.
		 */
		public interface GetOrderCallback{
			void getOrder(List<Order> orders);//获取订单接口
		}
		/**
		 * Receives the single vehicle position parsed by getCarZuobiao; it is never called with
		 * null, since failures skip the call.
		 */
		public interface GetCarCallback{
			//获取车辆经纬度信息
			void getCarzuobiao(CarZuobiao carZuobiao);
		}
}
