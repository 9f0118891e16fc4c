package com.fennevia.xiexuzhixiang.model;

import java.io.Serializable;

/**
 *  订单记录
 */
public class Order implements Serializable{
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public  String PBDO_Id;
	
	public String state;
	
	public String PBDO_CmpId; 
	
	public String PBDO_CmpNm;
	
	public String PBDO_ClientId;
	
	public String PBDO_ClientNm;
	
	public String PBDO_OrderCode; 
	
	public String PBDO_BuyNum; 
	
	public String PBDO_BuyCode;
	
	public String PBDO_I_PmId;
	
	public String PBDO_I_PmNm;
	
	public String OrderCode_ERP;
	
	public String PBDO_I_line;
	
	public String PBDO_II_PmId;
	
	public String PBDO_II_PmNm;
	
	public String PBDO_II_line;
	
	public String PBDO_III_PmId;
	
	public String PBDO_III_PmNm;
	
	public String PBDO_III_line; 
	
	public String PBDO_IV_PmId;   
	
	public String PBDO_IV_PmNm;   
	
	public String PBDO_IV_line;   
	
	public String PBDO_V_PmId;    
	
	public String PBDO_V_PmNm;    
	
	public String PBDO_V_line;    
	
	public String PBDO_VI_PmId;   
	
	public String PBDO_VI_PmNm;   
	
	public String PBDO_VI_line;   
	
	public String PBDO_VII_PmId;  
	
	public String PBDO_VII_PmNm;  
	
	public String PBDO_VII_line;  
	
	public String PBDO_VIII_line; 
	
	public String PBDO_PBId;
	 
	public String PBDO_PBNm;
	
	public String PBDO_PaperNumber; 
	
	public String PBDO_Width;   
	
	public String PBDO_Long;
	
	public String PBDO_PBCorrugatedLine; 
	
	public String PBDO_POST_Key;
	
	public String PBDO_POST_Nm;
	/**
	 * 生成日期
	 */
	public String PBDO_start_tm;
	/**
	 * 投产日期
	 */
	public String PBDO_over_tm;
	/**
	 * 板框
	 */
	public String PBDO_Plate;
	/**
	 * 客户代码
	 */
	public String PBDO_ClientNmAbbreviation;
	/**
	 * 产品类型ID
	 */
	public String PBDO_PPTid;
	/**
	 * 产品类型
	 */
	public String PBDO_PPTnm;
	/**
	 * 交货日期
	 */
	public String PBDO_DeliveryTm;
	/**
	 * 备注
	 */
	public String PBDO_Note;
	/**
	 * 订单状态，见OrderStateType
	 */
	public String isExist;
	
}
