/*
 * Shows one order form in one of two modes, chosen by the "IntentFormType" extra:
 * "MainActNewOrder" starts a new order from customer extras, and "ListActChange" fills the form
 * from a serialized Order to edit it. initViews sets up the fields and starts three OrderHttp
 * loads keyed by the customer id; the shared handler gathers their completion messages and, in
 * edit mode, rebuilds the layer rows and their saved materials. Touching et_lengxing, yaxing or
 * jiao_date opens a bottom popup picker. Picking a ZhiLeng rebuilds jiageList through setShapeText
 * and empties map, and each row then needs a Caizhi pick stored in map. On upload, checkUpload
 * validates the form, and uploadTrade requires one map entry per row before calling neworder or
 * editorder; message 200 then closes the activity.
 */
package com.fennevia.xiexuzhixiang.neworder.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.BaseCompatActivity;
import com.fennevia.xiexuzhixiang.model.Caizhi;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.ReportJiageInfo;
import com.fennevia.xiexuzhixiang.model.TradeCustomModel;
import com.fennevia.xiexuzhixiang.model.Yaxing;
import com.fennevia.xiexuzhixiang.model.ZhiLeng;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.neworder.adapter.TradeSelectListAdapter;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.PrintTools;
import com.fennevia.xiexuzhixiang.view.wheel.ArrayWheelAdapter;
import com.fennevia.xiexuzhixiang.view.wheel.DateDialog;
import com.fennevia.xiexuzhixiang.view.wheel.PriceWheelView;
import com.fennevia.xiexuzhixiang8089.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as click listener for lay_exit and btn_upload and as touch listener for yaxing,
 * et_lengxing and jiao_date, so onClick and onTouch dispatch on the view id.
 */
public class NewOrderActivity extends BaseCompatActivity implements OnTouchListener, OnClickListener{

	 /**
	  * Besides the title text, this is the anchor view both popup pickers are shown against at the
	  * bottom of the window.
	  */
	 TextView tv_title;
	 
	 private TextView tv_choose;
     /**
      * Holds the popup currently shown; each picker method replaces it, and its dismiss listener
      * sets it back to null.
      */
     PopupWindow pop;
	private EditText kuan_zhi;
	private EditText chang_zhi;
	private EditText shuliang;
	private TextView kh_name;
	private EditText zhuyi;
	private boolean isAlive;
	/**
	 * Gray overlay made visible while a popup is open and hidden again when the popup closes.
	 */
	private View viewBigGray;
	ArrayList<TradeCustomModel> listCustom = new ArrayList<TradeCustomModel>();
	ArrayList<Object > listPriceOne=new ArrayList<Object>();
	/**
	 * Reused item list for showWheelDialog; onTouch clears it and copies OrderHttp.zhiLengs or
	 * OrderHttp.yaxings into it before each opening, in the same order.
	 */
	ArrayList<Object > listType=new ArrayList<Object>();
	
	/**
	 * Customer id, taken from the intent in new mode or from the order in edit mode; it keys the
	 * three loads in initViews and is sent with the upload.
	 */
	private String Jcmp_Id;
	private String Jcmp_Code;
	private String Jcmp_Nm;
	private EditText jiao_date;
	/**
	 * Pattern "yyyy/MM/dd", used to format the default delivery date and to parse dates in
	 * textWatcher.
	 */
	private SimpleDateFormat dateFormat;
	private EditText yaxian1;
	private EditText yaxian2;
	private EditText yaxian3;
	private EditText yaxian4;
	private EditText yaxian5;
	private EditText yaxian6;
	private EditText yaxian7;
	private EditText yaxian8;
	private ListView list_item;
	/**
	 * Rows shown by list_item, one per non-empty layer of the chosen ZhiLeng, so seven at most;
	 * the row at index i has its material stored in map under "key"+i.
	 */
	ArrayList<ReportJiageInfo> jiageList=new ArrayList<ReportJiageInfo>();
	/**
	 * Shown at the start of initViews and again on each upload; it is closed by handler message 3,
	 * or at once when an order is incomplete.
	 */
	private ProgressDialog dialog_trade;
	/**
	 * "ListActChange" for editing an existing order or "MainActNewOrder" for a new one; it picks
	 * the setup branch in initViews, the call in uploadTrade and whether message 227 restores
	 * anything.
	 */
	private String formType;
	private Button btn_upload;
	private View lay_dingdanno;
	private TextView tv_dingdanhao;
	private EditText yaxing;
	private EditText et_lengxing;
	private EditText et_caigouno;
	private EditText et_zhuyishixiang;
	private RadioGroup rg_ban;
	 /**
	  * The order being edited; set only in "ListActChange" mode, where message 227 and the edit
	  * upload read it.
	  */
	 Order order;
	ArrayList<ReportJiageInfo> resultList=new ArrayList<ReportJiageInfo>();
	private TradeSelectListAdapter adapter;
	/**
	 * Stores the layout id in the inherited resid field.
	 */
	@Override
	protected void initContentView() {
		resid=R.layout.activity_neworder;
		isAlive=true;
	}
	
	/**
	 * Wires the shared title bar: its exit area finishes the activity through onClick, and its
	 * right-hand tv_setting view is hidden.
	 */
	@Override
	protected void initTitle() {
		
		View view = findViewById(R.id.title_check);
		LinearLayout lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("新建订单");
		
		tv_choose = (TextView) view.findViewById(R.id.tv_setting);
		tv_choose.setVisibility(View.GONE);
		
	}
	
	/**
	 * Upload first hides the keyboard for the clicked view, then validates and sends the order.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_exit:
			this.finish();
			break;
		case R.id.btn_upload:
			closeInput(v);
			uploadTrade();
			break;

		default:
			break;
		}
	}
	/**
	 * Order matters here: the views and formType are set before the mode branch reads them, and
	 * the loads start only after Jcmp_Id is known for either mode.
	 */
	@Override
	protected void initViews() {
		
		viewBigGray = findViewById(R.id.vbiggray);
		viewBigGray.setVisibility(View.INVISIBLE);
		lay_dingdanno = findViewById(R.id.lay_dingdanno);
		tv_dingdanhao = (TextView) findViewById(R.id.tv_dingdanhao);
		
		list_item = (ListView) findViewById(R.id.list_item);
		adapter = new TradeSelectListAdapter(this, jiageList);
		list_item.setAdapter(adapter);
		// A transparent selector drawable removes the pressed highlight from the rows.
		list_item.setSelector(new ColorDrawable(0));
		// Every row click opens the Caizhi picker over OrderHttp.caizhis with key "key"+position;
		// all three branches make the same call, so the row name does not change the list offered.
		list_item.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				closeInput(view);
				if(jiageList.get(position).getName().equals("XIN")){
					showCaizhiWheelDialog(jiageList.get(position),(ArrayList) OrderHttp.caizhis,"key"+position);
				}else if(jiageList.get(position).getName().equals("LENG")){
					showCaizhiWheelDialog(jiageList.get(position),(ArrayList) OrderHttp.caizhis,"key"+position);
				}else{
					showCaizhiWheelDialog(jiageList.get(position),(ArrayList) OrderHttp.caizhis,"key"+position);
				}
			}
		});
		Intent intent = getIntent();
		formType = intent.getStringExtra("IntentFormType");
		btn_upload = (Button) findViewById(R.id.btn_upload);
		btn_upload.setOnClickListener(this);
		kh_name = (TextView) findViewById(R.id.kh_name);
		kuan_zhi = (EditText) findViewById(R.id.kuan_zhi);
		chang_zhi = (EditText) findViewById(R.id.chang_zhi);
		shuliang = (EditText) findViewById(R.id.shuliang);
		yaxing = (EditText) findViewById(R.id.yaxing);
		yaxing.setOnTouchListener(this);
		et_lengxing = (EditText) findViewById(R.id.et_lengxing);
		et_lengxing.setOnTouchListener(this);
		jiao_date = (EditText) findViewById(R.id.jiao_date);
		jiao_date.setOnTouchListener(this);
		jiao_date.addTextChangedListener(textWatcher);
		
		// The default delivery date is two calendar days after today, formatted with dateFormat;
		// it is applied only in new-order mode.
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE, 2);
		dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String defaultJiaoDate = dateFormat.format(c.getTime());
		
		yaxian1 = (EditText) findViewById(R.id.yaxian1);
		yaxian2 = (EditText) findViewById(R.id.yaxian2);
		yaxian3 = (EditText) findViewById(R.id.yaxian3);
		yaxian4 = (EditText) findViewById(R.id.yaxian4);
		yaxian5 = (EditText) findViewById(R.id.yaxian5);
		yaxian6 = (EditText) findViewById(R.id.yaxian6);
		yaxian7 = (EditText) findViewById(R.id.yaxian7);
		yaxian8 = (EditText) findViewById(R.id.yaxian8);

		// This dialog stays up until the handler receives message 3 or the activity ends.
		dialog_trade = new ProgressDialog(this);
		dialog_trade.setMessage("请稍候...");
		dialog_trade.show();
		
		
		et_caigouno = (EditText) findViewById(R.id.et_caigouno);
		et_zhuyishixiang = (EditText) findViewById(R.id.et_zhuyishixiang);
		rg_ban = (RadioGroup) findViewById(R.id.rg_ban);
		 
		 
		 
		// A null or unrecognised formType skips both branches, leaving the form empty apart from
		// the widgets' defaults.
		if(formType!=null){
			if(formType.equals("ListActChange")){
				lay_dingdanno.setVisibility(View.VISIBLE);
				btn_upload.setText("确认修改");
				tv_title.setText("修改订单");
				order =(Order) intent.getSerializableExtra("orderInfo");
				tv_dingdanhao.setText(order.PBDO_OrderCode);
				kh_name.setText(order.PBDO_CmpNm);
				Jcmp_Id = order.PBDO_CmpId;
				Jcmp_Nm = order.PBDO_CmpNm;
				et_caigouno.setText(order.PBDO_BuyCode);
				et_lengxing.setText(order.PBDO_PBNm);
				selectedZhiLeng.PB_Nm=order.PBDO_PBNm;
				kuan_zhi.setText(order.PBDO_Width);
				chang_zhi.setText(order.PBDO_Long);
				shuliang.setText(order.PBDO_BuyNum);
				// Keeps only the text before the first space, so a date followed by a time shows
				// as the date alone; a null or empty value shows 未知.
				String date = order.PBDO_DeliveryTm;
				if(date!=null&&!date.equals("")){
					String[] split = date.split(" ");
					if(split.length>0){
						date=split[0];
					}
				}else{
					date="未知";
				}
				jiao_date.setText(date);
				// A stored line value of "0" is shown as an empty field rather than as 0; the same
				// rule applies to all eight line fields.
				if(order.PBDO_I_line.equals("0")){
					yaxian1.setText("");
				}else{
					yaxian1.setText(order.PBDO_I_line);
				}
				if(order.PBDO_II_line.equals("0")){
					yaxian2.setText("");
				}else{
					yaxian2.setText(order.PBDO_II_line);
				}
				if(order.PBDO_III_line.equals("0")){
					yaxian3.setText("");
				}else{
					yaxian3.setText(order.PBDO_III_line);
				}
				if(order.PBDO_IV_line.equals("0")){
					yaxian4.setText("");
				}else{
					yaxian4.setText(order.PBDO_IV_line);
				}
				if(order.PBDO_V_line.equals("0")){
					yaxian5.setText("");
				}else{
					yaxian5.setText(order.PBDO_V_line);
				}
				if(order.PBDO_VI_line.equals("0")){
					yaxian6.setText("");
				}else{
					yaxian6.setText(order.PBDO_VI_line);
				}
				if(order.PBDO_VII_line.equals("0")){
					yaxian7.setText("");
				}else{
					yaxian7.setText(order.PBDO_VII_line);
				}
				if(order.PBDO_VIII_line.equals("0")){
					yaxian8.setText("");
				}else{
					yaxian8.setText(order.PBDO_VIII_line);
				}
				yaxing.setText(order.PBDO_PPTnm);
				// Both id and name are restored, so an upload that leaves yaxing unchanged resends
				// the order's original values.
				selectedYaxing.PPT_Id=order.PBDO_PPTid;
				selectedYaxing.PPT_Nm=order.PBDO_PPTnm;
				// Only 毛板 checks rb_maoban; any other value leaves the group as the layout sets
				// it. On upload rb_jingban maps to 净板 and anything else to 毛板.
				if(order.PBDO_Plate.equals("毛板")){
					( (RadioButton)findViewById(R.id.rb_maoban)).setChecked(true);
				}
				et_zhuyishixiang.setText(order.PBDO_Note);
			}else if(formType.equals("MainActNewOrder")){
				lay_dingdanno.setVisibility(View.GONE);
				btn_upload.setText("提交");
				Jcmp_Id = intent.getStringExtra("Jcmp_Id");
				Jcmp_Code = intent.getStringExtra("Jcmp_Code");
				Jcmp_Nm = intent.getStringExtra("Jcmp_Nm");
				jiao_date.setText(defaultJiaoDate);
				kh_name.setText(Jcmp_Nm);
			}
			
		}
		
		 // The pickers and the name lookups below read OrderHttp.yaxings, OrderHttp.zhiLengs and
		 // OrderHttp.caizhis; the ZhiLeng and Caizhi loads report completion through handler,
		 // which drives the edit-mode restore.
		 OrderHttp orderHttp=new OrderHttp();
		orderHttp.getYaxing(Jcmp_Id,handler,this);
		orderHttp.getzhileng(Jcmp_Id,handler,this);
		orderHttp.getcaizhi(Jcmp_Id,handler,this);
		
		// The base class's initViews runs last, after all fields and listeners are in place.
		super.initViews();
	}

	/**
	 * Validates with checkUpload, then checks that every layer row has a material, gathers the
	 * fields into strings and calls neworder or editorder with handler to receive the result.
	 */
	private void uploadTrade() {
		boolean upload = checkUpload();
		if(upload){
			// A new dialog is created for each upload, and the field is pointed at it so message 3
			// closes this one.
			dialog_trade = new ProgressDialog(this);
			dialog_trade.setMessage("请稍候...");
			dialog_trade.show();
				// map keys are only ever "key"+row index for existing rows, so equal sizes means
				// every row has a pick; for example, 4 rows with 3 picks goes to the else branch.
				if(jiageList.size()==map.size()){
				
			        OrderHttp orderHttp = new OrderHttp();
					
					
				
			        // Each field is trimmed; the following check only turns an empty value into
			        // "", so what is sent equals the trimmed text.
			        String PBDO_Width=kuan_zhi.getText().toString().trim();
			        if(PBDO_Width.length()<=0||PBDO_Width==null){
			        	PBDO_Width="";
			        }
			        
			        String PBDO_Long=chang_zhi.getText().toString().trim();
			        if(PBDO_Long.length()<=0||PBDO_Long==null){
			        	PBDO_Long="";
			        }
			          
			        String PBDO_BuyNum = shuliang.getText().toString().trim();
			        if(PBDO_BuyNum.length()<=0||PBDO_BuyNum==null){
			        	PBDO_BuyNum="";
			        }
			        String PBDO_I_line = yaxian1.getText().toString().trim();
			        if(PBDO_I_line.length()<=0||PBDO_I_line==null){
			        	PBDO_I_line="";
			        }
			        String PBDO_II_line = yaxian2.getText().toString().trim();
			        if(PBDO_II_line.length()<=0||PBDO_II_line==null){
			        	PBDO_II_line="";
			        }
			        String PBDO_III_line = yaxian3.getText().toString().trim();
			        if(PBDO_III_line.length()<=0||PBDO_III_line==null){
			        	PBDO_III_line="";
			        }
			        String PBDO_IV_line = yaxian4.getText().toString().trim();
			        if(PBDO_IV_line.length()<=0||PBDO_IV_line==null){
			        	PBDO_IV_line="";
			        }
			        String PBDO_V_line = yaxian5.getText().toString().trim();
			        if(PBDO_V_line.length()<=0||PBDO_V_line==null){
			        	PBDO_V_line="";
			        }
			        String PBDO_VI_line = yaxian6.getText().toString().trim();
			        if(PBDO_VI_line.length()<=0||PBDO_VI_line==null){
			        	PBDO_VI_line="";
			        }
			        String PBDO_VII_line = yaxian7.getText().toString().trim();
			        if(PBDO_VII_line.length()<=0||PBDO_VII_line==null){
			        	PBDO_VII_line="";
			        }
			        String PBDO_VIII_line = yaxian8.getText().toString().trim();
			        if(PBDO_VIII_line.length()<=0||PBDO_VIII_line==null){
			        	PBDO_VIII_line="";
			        }
			        String PBDO_DeliveryTm = jiao_date.getText().toString().trim();
			        if(PBDO_DeliveryTm.length()<=0||PBDO_DeliveryTm==null){
			        	PBDO_DeliveryTm="";
			        }
			        // selectedYaxing and selectedZhiLeng start as empty objects, so if nothing was picked
			        // their null fields are sent as "".
			        String PBDO_PPTid=selectedYaxing.PPT_Id;
			        String PBDO_PPTnm = selectedYaxing.PPT_Nm;
			        if(PBDO_PPTid==null){
			        	PBDO_PPTid="";
			        }
			        if(PBDO_PPTnm==null){
			        	PBDO_PPTnm="";
			        }
			        
					
			        String PBDO_PBId = selectedZhiLeng.PB_Id;
			        String  PBDO_PBNm = selectedZhiLeng.PB_Nm;
			        if(PBDO_PBId==null){
			        	PBDO_PBId="";
			        }
			        if(PBDO_PBNm==null){
						PBDO_PBNm="";
					}
			        
			        
			        // These values are sent empty; the edit call instead passes the order's own
			        // POST key and name.
			        String PBDO_POST_Key="";
			        String PBDO_POST_Nm="";
			        String PBDO_OrderCode="";
			        String PBDO_I_PmId="";
			        String PBDO_I_PmNm="";
			        String PBDO_II_PmId="";
			        String PBDO_II_PmNm="";
			        String PBDO_III_PmId="";
			        String PBDO_III_PmNm="";
			        String PBDO_IV_PmId="";
			        String PBDO_IV_PmNm="";
			        String PBDO_V_PmId="";
			        String PBDO_V_PmNm="";
			        String PBDO_VI_PmId="";
			        String PBDO_VI_PmNm="";
			        String PBDO_VII_PmId="";
			        String PBDO_VII_PmNm="";
			        // Collects the PM_Code of each row's material in row order, then appends the
			        // ZhiLeng short code in brackets; for example, codes "A" and "B" with short
			        // code "C" give "AB(C)".
			        StringBuffer buffer = new StringBuffer();
			        
				// Once sizes match, the keys are exactly "key0" up to "key"+(size-1), so every
				// lookup finds an entry; row 0 fills the PBDO_I_Pm fields, row 1 the PBDO_II_Pm
				// fields, and so on up to seven.
				for (int i = 0; i < map.size(); i++) {
					if(i==0){
						PBDO_I_PmId=map.get("key0").PM_Id;
						PBDO_I_PmNm=map.get("key0").PM_Nm;
						buffer.append(map.get("key0").PM_Code);
					}
					if(i==1){
						PBDO_II_PmId=map.get("key1").PM_Id;
						PBDO_II_PmNm=map.get("key1").PM_Nm;
						buffer.append(map.get("key1").PM_Code);
					}
					if(i==2){
						PBDO_III_PmId=map.get("key2").PM_Id;
						PBDO_III_PmNm=map.get("key2").PM_Nm;
						buffer.append(map.get("key2").PM_Code);
					}
					if(i==3){
						PBDO_IV_PmId=map.get("key3").PM_Id;
						PBDO_IV_PmNm=map.get("key3").PM_Nm;
						buffer.append(map.get("key3").PM_Code);
					}
					if(i==4){
						PBDO_V_PmId=map.get("key4").PM_Id;
						PBDO_V_PmNm=map.get("key4").PM_Nm;
						buffer.append(map.get("key4").PM_Code);
					}
					if(i==5){
						PBDO_VI_PmId=map.get("key5").PM_Id;
						PBDO_VI_PmNm=map.get("key5").PM_Nm;
						buffer.append(map.get("key5").PM_Code);
					}
					if(i==6){
						PBDO_VII_PmId=map.get("key6").PM_Id;
						PBDO_VII_PmNm=map.get("key6").PM_Nm;
						buffer.append(map.get("key6").PM_Code);
					}
				}
					
					String PBDO_Note = et_zhuyishixiang.getText().toString().trim();
					String PBDO_BuyCode = et_caigouno.getText().toString().trim();

					String PBDO_start_tm="";
					String PBDO_over_tm="";
					
				// rb_jingban gives 净板; any other state, including nothing checked, gives 毛板.
				String PBDO_Plate;
				int checkedRadioButtonId = rg_ban.getCheckedRadioButtonId();
				if(checkedRadioButtonId==R.id.rb_jingban){
					PBDO_Plate="净板";
				}else{
					PBDO_Plate="毛板";
				}
					
					buffer.append("(");
			        buffer.append(selectedZhiLeng.PB_SHORT_LX);
			        buffer.append(")");
					
					
			        
			        // Both calls report through handler; only the edit call passes the existing
			        // order's POST key and name and PBDO_Id.
			        if(formType.equals("MainActNewOrder")){
						orderHttp.neworder(LoginHttp.CMGT_ID,LoginHttp.CMGT_NAME,Jcmp_Id,Jcmp_Nm,
								PBDO_POST_Key, PBDO_POST_Nm, PBDO_BuyCode, PBDO_PBId, PBDO_PBNm,
								PBDO_I_PmId, PBDO_I_PmNm, PBDO_II_PmId, PBDO_II_PmNm,
								PBDO_III_PmId, PBDO_III_PmNm, PBDO_IV_PmId, PBDO_IV_PmNm,
								PBDO_V_PmId, PBDO_V_PmNm, PBDO_VI_PmId, PBDO_VI_PmNm,
								PBDO_VII_PmId, PBDO_VII_PmNm, PBDO_Long, PBDO_Width, PBDO_BuyNum, 
								PBDO_I_line, PBDO_II_line, PBDO_III_line,
								PBDO_IV_line, PBDO_V_line, PBDO_VI_line, PBDO_VII_line,
								PBDO_VIII_line, PBDO_PPTid, PBDO_PPTnm, PBDO_DeliveryTm, PBDO_Note,
								PBDO_start_tm, PBDO_over_tm, handler,this,PBDO_OrderCode,LoginHttp.CMGT_SHORTNAME,selectedZhiLeng.PB_SHORT_LX,PBDO_Plate,buffer.toString());
					}else if(formType.equals("ListActChange")){
						orderHttp.editorder(LoginHttp.CMGT_ID,LoginHttp.CMGT_NAME,Jcmp_Id, Jcmp_Nm,
								order.PBDO_POST_Key,order.PBDO_POST_Nm,PBDO_BuyCode,
								PBDO_PBId, PBDO_PBNm,
								PBDO_I_PmId, PBDO_I_PmNm, PBDO_II_PmId, PBDO_II_PmNm,
								PBDO_III_PmId, PBDO_III_PmNm, PBDO_IV_PmId, PBDO_IV_PmNm,
								PBDO_V_PmId, PBDO_V_PmNm, PBDO_VI_PmId, PBDO_VI_PmNm,
								PBDO_VII_PmId, PBDO_VII_PmNm, PBDO_Long, PBDO_Width, PBDO_BuyNum, 
								PBDO_I_line, PBDO_II_line, PBDO_III_line,
								PBDO_IV_line, PBDO_V_line, PBDO_VI_line, PBDO_VII_line,
								PBDO_VIII_line, PBDO_PPTid, PBDO_PPTnm, PBDO_DeliveryTm, PBDO_Note,
								PBDO_start_tm, PBDO_over_tm,handler,PBDO_OrderCode,LoginHttp.CMGT_SHORTNAME
								,selectedZhiLeng.PB_SHORT_LX,PBDO_Plate,buffer.toString(),this,order.PBDO_Id);
					}
				}else{
					PrintTools.showMsgByToast("订单填写不完整!", this);
					dialog_trade.dismiss();
				}
	        
		}else{
			PrintTools.showMsgByToast("订单填写有误", this);
		}
		
		
	}
	/**
	 * StringBuffer.reverse works in place, so both argument buffers come back reversed too. For
	 * example, code "AB" and leng "C" give "BA(C)", while an empty code gives "" whatever leng
	 * holds.
	 */
	private String reverseString(StringBuffer strCode, StringBuffer strLeng) {
		String s;
		StringBuffer zzBuffer = new StringBuffer();
		if(strCode.length() > 0){
			zzBuffer.append(strCode.reverse());
			if(strLeng.length() > 0){
				zzBuffer.append("(").append(strLeng.reverse()).append(")");
			}
			s = zzBuffer.toString();
		}else{
			s = "";
		}
		return s;
	}
	
	

	private boolean checkUpload(){
		boolean b = false;
		if(kh_name != null && !kh_name.getText().toString().equals("")){
			if(kuan_zhi != null && !kuan_zhi.getText().toString().equals("")){
				try {
					float total = 0;
					total += checkTotal(yaxian1);
					total += checkTotal(yaxian2);
					total += checkTotal(yaxian3);
					total += checkTotal(yaxian4);
					total += checkTotal(yaxian5);
					total += checkTotal(yaxian6);
					total += checkTotal(yaxian7);
					total += checkTotal(yaxian8);
					float width = Float.parseFloat(kuan_zhi.getText().toString());
					// Float sums of decimal inputs may miss the width by a rounding error, so a
					// difference below 0.001 counts as equal.
					if(Math.abs(width - total) < 0.001f || total==0){
						b = true;
					}
				} catch (NumberFormatException e) {
					// A field holding only "." or "-" is no number, so the order is rejected.
				}
			}else{	
				b = true;
			}
		}
		return b;
	}
	/**
	 * An empty or null field counts as 0; non-numeric text throws NumberFormatException, which
	 * checkUpload catches.
	 */
	public float checkTotal(EditText editText){
		float result = 0;
		if(editText != null && !editText.getText().toString().equals("")){
			result = Float.parseFloat(editText.getText().toString());
		}
		return result;
	}
	
	/**
	 * Registered on jiao_date in initViews; each edit tries to parse jiao_date and xd_date with
	 * dateFormat.
	 */
	TextWatcher textWatcher=new TextWatcher() {
		private CharSequence charSequence;
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			
		}
		public void afterTextChanged(Editable s) {
			if(jiao_date!=null&&!jiao_date.getText().toString().equals("")&&xd_date!=null&&!xd_date.getText().toString().equals("")){
				Date d1 = null;
				Date d2 = null;
				try {
					d1 = dateFormat.parse(jiao_date.getText().toString());
					d2 = dateFormat.parse(xd_date.getText().toString());
				} catch (ParseException e) {
					
				}
				// A parse failure leaves a date null and skips the count. The division truncates,
				// so a 36-hour difference gives 1 day.
				if(d1!=null&&d2!=null){
					long diff = d1.getTime() - d2.getTime();
					long days = diff / (1000 * 60 * 60 * 24);
				}
			}
		}
	};
	
	 /**
	  * Single-wheel popup over listType2. Confirm branches on the element type, Yaxing or ZhiLeng,
	  * so one method serves both the yaxing and et_lengxing fields, and v is the field that was
	  * touched.
	  */
	 private void showWheelDialog(View v,final ArrayList<Object> listType2){
			View view = getLayoutInflater().inflate(R.layout.layout_calculate_dialog, null);
			pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pop.setOutsideTouchable(false);
			// A focusable popup takes touches and keys while open, and outside touches do not
			// dismiss it, so only the two buttons close it.
			pop.setFocusable(true);
			pop.setAnimationStyle(R.style.pop_fromDownToTop);
			pop.setTouchable(true);
			pop.setBackgroundDrawable(new ColorDrawable(0));

			final PriceWheelView wheelLeft = (PriceWheelView) view.findViewById(R.id.wheel_left);

			ArrayWheelAdapter<Object> arrayWheelAdapter = new ArrayWheelAdapter<Object>(listType2, listType2.size());
			wheelLeft.setAdapter(arrayWheelAdapter);
			wheelLeft.setVisibleItems(5);
			wheelLeft.setCyclic(false);
			
			Log.e("test","show");
			pop.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
			viewBigGray.setVisibility(View.VISIBLE);
			Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
			Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
			

			pop.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					viewBigGray.setVisibility(View.INVISIBLE);
					pop=null;
				}
			});
			btn_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 // The wheel index is used to look up OrderHttp.yaxings or OrderHttp.zhiLengs
					 // directly; this matches listType2 only because onTouch copies those lists
					 // into it in the same order.
					 if(listType2 != null && listType2.size()>0){
						 int leftPosition = wheelLeft.getCurrentItem();
						 if(listType2 == null || listType2.size() < 1){
							 pop.dismiss();
							 return;
						 }
						 if(listType2.get(leftPosition) instanceof Yaxing){
							 String name = OrderHttp.yaxings.get(leftPosition).PPT_Nm;
							 selectedYaxing = OrderHttp.yaxings.get(leftPosition);
							 yaxing.setText(name);
						 }else if(listType2.get(leftPosition) instanceof ZhiLeng){
							 String name = OrderHttp.zhiLengs.get(leftPosition).PB_Nm;
							 et_lengxing.setText(name);
							 selectedZhiLeng = OrderHttp.zhiLengs.get(leftPosition);
							 ((TextView) v).setText(name);
							 ((TextView) v).setTag(listType2.get(leftPosition));
							 setShapeText(selectedZhiLeng);
							 
							 map.clear();
						 }
					 }
					 // The popup closes on confirm in every case, including an empty list.
					 pop.dismiss();
					 viewBigGray.setVisibility(View.INVISIBLE);
				}

			});
			// Cancel closes without changing the selection; the dismiss listener hides the
			// overlay.
			btn_cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 pop.dismiss();
				}
			});
		}
	 /**
	  * Checks the seven layer pairs PB_I_Way/PB_I_PeNm up to PB_VII, skipping null or empty ways.
	  * Example: ways set for I, II, III and V give 4 rows in jiageList, while resultList holds
	  * row, row, row, null, row, null, null. Row index, not layer number, decides which PBDO_ Pm
	  * slot a material fills in uploadTrade.
	  */
	 protected void setShapeText(ZhiLeng zhiLengInfo) {
		jiageList.clear();
		resultList.clear();
		if(zhiLengInfo.PB_I_Way!=null&&!zhiLengInfo.PB_I_Way.equals("")){
			 ReportJiageInfo jiageInfo = new ReportJiageInfo();
			 setLayerIconAndText(jiageInfo, zhiLengInfo.PB_I_Way,zhiLengInfo.PB_I_PeNm);
			   jiageInfo.setName(zhiLengInfo.PB_I_Way);
			   jiageList.add(jiageInfo);
			   resultList.add(jiageInfo);
		  }else{
			  resultList.add(null);
		  }
		  if(zhiLengInfo.PB_II_Way!=null&&!zhiLengInfo.PB_II_Way.equals("")){
			  ReportJiageInfo jiageInfo =new ReportJiageInfo();
			  setLayerIconAndText(jiageInfo, zhiLengInfo.PB_II_Way,zhiLengInfo.PB_II_PeNm);
			  jiageInfo.setName(zhiLengInfo.PB_II_Way);
			  jiageList.add(jiageInfo);
			  resultList.add(jiageInfo);
		  }else{
			  resultList.add(null);
		  }
		  if(zhiLengInfo.PB_III_Way!=null&&!zhiLengInfo.PB_III_Way.equals("")){
			  ReportJiageInfo jiageInfo =new ReportJiageInfo();
			  setLayerIconAndText(jiageInfo, zhiLengInfo.PB_III_Way,zhiLengInfo.PB_III_PeNm);
			  jiageInfo.setName(zhiLengInfo.PB_III_Way);
			  jiageList.add(jiageInfo);
			  resultList.add(jiageInfo);
		  }else{
			  resultList.add(null);
		  }
		  if(zhiLengInfo.PB_IV_Way!=null&&!zhiLengInfo.PB_IV_Way.equals("")){
			  ReportJiageInfo jiageInfo =new ReportJiageInfo();
			  setLayerIconAndText(jiageInfo, zhiLengInfo.PB_IV_Way,zhiLengInfo.PB_IV_PeNm);
			  jiageInfo.setName(zhiLengInfo.PB_IV_Way);
			  jiageList.add(jiageInfo);
			  resultList.add(jiageInfo);
		  }else{
			  resultList.add(null);
		  }
		  if(zhiLengInfo.PB_V_Way!=null&&!zhiLengInfo.PB_V_Way.equals("")){
			  ReportJiageInfo jiageInfo =new ReportJiageInfo();
			  setLayerIconAndText(jiageInfo, zhiLengInfo.PB_V_Way,zhiLengInfo.PB_V_PeNm);
			  jiageInfo.setName(zhiLengInfo.PB_V_Way);
			  jiageList.add(jiageInfo);
			  resultList.add(jiageInfo);
		  }else{
			  resultList.add(null);
		  }
		  if(zhiLengInfo.PB_VI_Way!=null&&!zhiLengInfo.PB_VI_Way.equals("")){
			  ReportJiageInfo jiageInfo =new ReportJiageInfo();
			  setLayerIconAndText(jiageInfo, zhiLengInfo.PB_VI_Way,zhiLengInfo.PB_VI_PeNm);
			  jiageInfo.setName(zhiLengInfo.PB_VI_Way);
			  jiageList.add(jiageInfo);
			  resultList.add(jiageInfo);
		  }else{
			  resultList.add(null);
		  }
		  if(zhiLengInfo.PB_VII_Way!=null&&!zhiLengInfo.PB_VII_Way.equals("")){
			  ReportJiageInfo jiageInfo =new ReportJiageInfo();
			  setLayerIconAndText(jiageInfo, zhiLengInfo.PB_VII_Way,zhiLengInfo.PB_VII_PeNm);
			  jiageInfo.setName(zhiLengInfo.PB_VII_Way);
			  jiageList.add(jiageInfo);
			  resultList.add(jiageInfo);
		  }else{
			  resultList.add(null);
		  }
		  // The list is given a height equal to the sum of its rows before the adapter is told the
		  // data changed.
		  list_item.setVisibility(View.VISIBLE);
		  setListViewHeight(list_item);
		  adapter.notifyDataSetInvalidated();
		  adapter.notifyDataSetChanged();
	}
	/**
	 * MIAN, XIN and LI get fixed labels; LENG uses the layer's peName as its label. Any other name
	 * gets the MIAN icon and no label.
	 */
	private void setLayerIconAndText(ReportJiageInfo reportJiageInfo,String name,String peName) {
		if(name.equals("MIAN")){
			reportJiageInfo.setImg_id(R.drawable.ic_mian);
			reportJiageInfo.setLengxing("面");
		}else if(name.equals("LENG")){
			reportJiageInfo.setImg_id(R.drawable.ic_leng);
			reportJiageInfo.setLengxing(peName);
		}else if(name.equals("XIN")){
			reportJiageInfo.setImg_id(R.drawable.ic_xin);
			reportJiageInfo.setLengxing("芯");
		}else if(name.equals("LI")){
			reportJiageInfo.setImg_id(R.drawable.ic_li);
			reportJiageInfo.setLengxing("里");
		}else{
			reportJiageInfo.setImg_id(R.drawable.ic_mian);
		}
	}
	/**
	 * Measures each row with unspecified size specs (0,0) and adds the dividers between rows; for
	 * example, 3 rows 60px tall with a 2px divider give 60*3 + 2*2 = 184.
	 */
	public void setListViewHeight(ListView listView) {  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        int len  = listAdapter.getCount();
        for (int i = 0; i < len; i++) {  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0,0);   
            totalHeight += listItem.getMeasuredHeight();   
        }  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
        listView.setLayoutParams(params);  
    }
	 private TextView kehu;
	 private TextView zhizhi;
	 private TextView caigouid;
	 private TextView kuan_limit;
	 private EditText didian;
	 private EditText shuoming;
	 /**
	  * Read by textWatcher as the second date in the day count.
	  */
	 private TextView xd_date;
	 private TextView xd_date_jiaji;
	 private LinearLayout zhixiang_liner;
	 private TextView zhixiang_text;
	 private List<ZhiLeng> lengs = new ArrayList<ZhiLeng>();
	 private List<Yaxing> yaxings = new ArrayList<Yaxing>();

	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity. Returning false lets Handler's own handleMessage run as well.
	 */
	private Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 200:
				NewOrderActivity.this.finish();
				break;
			// Closes whichever progress dialog dialog_trade currently points to.
			case 3:
				if(dialog_trade != null){
					dialog_trade.dismiss();
				}
				break;
			case Const.MSG_WHAT_ZHILENG_FINISH:
				 flag_zhileng=true;
				// Each completion posts one 227, so the restore runs on the 227 that follows the
				// later of the two loads.
				handler.sendEmptyMessage(227);
				break;
			case Const.MSG_WHAT_CAIZHI_FINISH:
				 flag_caizhi=true;
		         handler.sendEmptyMessage(227);
				break;
			case 227:
				if(flag_zhileng&&flag_caizhi){
					// In new mode both flags set causes nothing; rows appear only when a ZhiLeng
					// is picked.
					if(formType.equals("ListActChange")){
						// In edit mode only the structure name is known from the order, which was
						// set into selectedZhiLeng in initViews. This swaps in the full loaded object so
						// its layer fields can build the rows.
						selectedZhiLeng=getZhilengByName(selectedZhiLeng.PB_Nm);
						setShapeText(selectedZhiLeng);
						// Each saved material is restored only if the rebuilt structure has that
						// many rows, so a shorter structure drops the extra saved materials. A
						// material no longer in the loaded list is left to be chosen again.
						if(order.PBDO_I_PmNm!=null&&!order.PBDO_I_PmNm.equals("")&&jiageList.size()>0&&getCaizhiByName(order.PBDO_I_PmNm)!=null){
							jiageList.get(0).setMaterial(order.PBDO_I_PmNm);
							map.put("key"+0, getCaizhiByName(order.PBDO_I_PmNm));
						}
						if(order.PBDO_II_PmNm!=null&&!order.PBDO_II_PmNm.equals("")&&jiageList.size()>1&&getCaizhiByName(order.PBDO_II_PmNm)!=null){
							jiageList.get(1).setMaterial(order.PBDO_II_PmNm);
							map.put("key"+1, getCaizhiByName(order.PBDO_II_PmNm));
						}
						if(order.PBDO_III_PmNm!=null&&!order.PBDO_III_PmNm.equals("")&&jiageList.size()>2&&getCaizhiByName(order.PBDO_III_PmNm)!=null){
							jiageList.get(2).setMaterial(order.PBDO_III_PmNm);
							map.put("key"+2, getCaizhiByName(order.PBDO_III_PmNm));
						}
						if(order.PBDO_IV_PmNm!=null&&!order.PBDO_IV_PmNm.equals("")&&jiageList.size()>3&&getCaizhiByName(order.PBDO_IV_PmNm)!=null){
							jiageList.get(3).setMaterial(order.PBDO_IV_PmNm);
							map.put("key"+3, getCaizhiByName(order.PBDO_IV_PmNm));
						}
						if(order.PBDO_V_PmNm!=null&&!order.PBDO_V_PmNm.equals("")&&jiageList.size()>4&&getCaizhiByName(order.PBDO_V_PmNm)!=null){
							jiageList.get(4).setMaterial(order.PBDO_V_PmNm);
							map.put("key"+4, getCaizhiByName(order.PBDO_V_PmNm));
						}
						if(order.PBDO_VI_PmNm!=null&&!order.PBDO_VI_PmNm.equals("")&&jiageList.size()>5&&getCaizhiByName(order.PBDO_VI_PmNm)!=null){
							jiageList.get(5).setMaterial(order.PBDO_VI_PmNm);
							map.put("key"+5, getCaizhiByName(order.PBDO_VI_PmNm));
						}
						if(order.PBDO_VII_PmNm!=null&&!order.PBDO_VII_PmNm.equals("")&&jiageList.size()>6&&getCaizhiByName(order.PBDO_VII_PmNm)!=null){
							jiageList.get(6).setMaterial(order.PBDO_VII_PmNm);
							map.put("key"+6, getCaizhiByName(order.PBDO_VII_PmNm));
						}
						adapter.notifyDataSetInvalidated();
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	});


	/**
	 * Both start as empty objects so uploadTrade and message 227 can read their fields before any
	 * pick; the pickers and message 227 replace them.
	 */
	private Yaxing selectedYaxing=new Yaxing();
	private ZhiLeng selectedZhiLeng =new ZhiLeng();
	
	/**
	 * Picks a material for one layer row. The choice is stored in map under mapKey ("key"+row
	 * index) and replaces any earlier pick for that row.
	 */
	public void showCaizhiWheelDialog(final ReportJiageInfo reportJiageInfo, final ArrayList<Caizhi> list,final String mapKey){
		// Same popup setup as showWheelDialog, over the Caizhi list.
		View view = getLayoutInflater().inflate(R.layout.layout_calculate_dialog, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(false);
		pop.setFocusable(true);
		pop.setAnimationStyle(R.style.pop_fromDownToTop);
		pop.setTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));

		final PriceWheelView wheelLeft = (PriceWheelView) view.findViewById(R.id.wheel_left);

		ArrayWheelAdapter<Caizhi> arrayWheelAdapter = new ArrayWheelAdapter<Caizhi>(list, list.size(),true);
		wheelLeft.setAdapter(arrayWheelAdapter);
		wheelLeft.setVisibleItems(5);
		wheelLeft.setCyclic(false);
		pop.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
		viewBigGray.setVisibility(View.VISIBLE);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		

		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				pop=null;
				viewBigGray.setVisibility(View.INVISIBLE);
			}
		});
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 int leftPosition = wheelLeft.getCurrentItem();
				 // An empty list only closes the popup, leaving map and the row unchanged.
				 if(list != null && list.size()>=1){
					 String name = "";
					 if(list.get(leftPosition) instanceof Caizhi){
						 name = list.get(leftPosition).PM_Nm;
					 }
					
					
			         // The row's label and its map entry are set together, so the text shown and
			         // the material uploaded stay in step.
			         map.put(mapKey, list.get(leftPosition));
					 reportJiageInfo.setMaterial(name);
					 adapter.notifyDataSetInvalidated();
					 adapter.notifyDataSetChanged();
					 pop.dismiss();
					 viewBigGray.setVisibility(View.INVISIBLE);
				 }else{
					 pop.dismiss();
				 }
			}
		});
		// Cancel keeps any earlier pick for the row.
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewBigGray.setVisibility(View.INVISIBLE);
				 pop.dismiss();
			}
		});
	}
	
	/**
	 * Material choice per layer row, keyed "key"+row index of jiageList. It is filled by the wheel
	 * picker and, in edit mode, by the restore in message 227. It is emptied whenever a structure
	 * is picked.
	 */
	Map<String, Caizhi> map=new HashMap<String, Caizhi>();
	/**
	 * The two load flags start false. Message 227 restores the edit form only after both
	 * structures (MSG_WHAT_ZHILENG_FINISH) and materials (MSG_WHAT_CAIZHI_FINISH) have arrived,
	 * in whichever order they come.
	 */
	boolean flag_caizhi;
	boolean flag_zhileng;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The window's own view carries the token that the keyboard is hidden from.
		closeInput(getWindow().getDecorView());
	}

	/**
	 * Acts only on ACTION_UP, so one tap opens one picker. Returning false lets the EditText still
	 * handle the touch itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			switch (v.getId()) {
			case R.id.et_lengxing:
				Log.e("hasFocus", "hasFocus");
				closeInput(v);
				listType.clear();
				// Copied fresh on each touch, so the wheel shows whatever the ZhiLeng list holds
				// at that moment.
				for (int i = 0; i < OrderHttp.zhiLengs.size(); i++) {
					listType.add(OrderHttp.zhiLengs.get(i));
				}
				showWheelDialog(v,listType);
				break;
			case R.id.yaxing:
				closeInput(v);
				listType.clear();
				for (int i = 0; i < OrderHttp.yaxings.size(); i++) {
					listType.add(OrderHttp.yaxings.get(i));
				}
				showWheelDialog(v,listType);
				break;
			// Hands jiao_date, the screen width and the overlay to DateDialog.
			case R.id.jiao_date:
				closeInput(v);
				WindowManager wm = this.getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				DateDialog dateDialog=new DateDialog();
				dateDialog.showDateDialog(this,jiao_date,width,viewBigGray);
				break;
			default:
				break;
			}
		}
		return false;
	}
    /**
     * Toggles the keyboard whatever view is passed.
     */
    public void switchInput(View v){
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Asks for the keyboard for v with an implicit request.
     */
    public void openInput(View v){
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context
    			.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard only when the window's softInputMode value is exactly
     * SOFT_INPUT_STATE_UNSPECIFIED; any other state or adjust flag in that value leaves the
     * keyboard alone.
     */
    public void closeInput(View v){
    	if(getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
    			.SOFT_INPUT_STATE_UNSPECIFIED){
		    InputMethodManager imm = (InputMethodManager) getSystemService(Context
	                .INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	}
    }
	   /**
	    * Returns the first ZhiLeng in OrderHttp.zhiLengs whose PB_Nm equals name, or null if none
	    * matches; name is the receiver of equals, so it must not be null.
	    */
	   private ZhiLeng getZhilengByName(String name){
		   List<ZhiLeng> zhiLengs = OrderHttp.zhiLengs;
		   ZhiLeng leng=null;
		   for (int i = 0; i < zhiLengs.size(); i++) {
			if(name.equals(zhiLengs.get(i).PB_Nm)){
				leng = zhiLengs.get(i);
				break;
			}
			} 
		   return leng;
	   }
		/**
		 * Returns the first material whose PM_Nm equals name, or null if none does. The caller
		 * stores only a found material in map.
		 */
		private Caizhi getCaizhiByName(String name){
			   List<Caizhi> caizhis = OrderHttp.caizhis;
			   Caizhi cai=null;
			   for (int i = 0; i < caizhis.size(); i++) {
				// A null PM_Nm just fails to match, but a null name would throw; the callers in
				// message 227 check the name first.
				if(name.equals(caizhis.get(i).PM_Nm)){
					cai = caizhis.get(i);
					break;
				}
				} 
			   return cai;
		   }
}
