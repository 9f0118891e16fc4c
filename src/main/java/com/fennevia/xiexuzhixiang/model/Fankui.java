/*
 * Feedback record held in eleven public String fields. The eleven-argument constructor copies each
 * argument into the field declared in the same position. The no-argument constructor leaves every
 * field null so that the fields can be filled one by one.
 */
package com.fennevia.xiexuzhixiang.model;

/**
 * 反馈
 */
public class Fankui {
    /**
     * 回复ID
     */
	public String FB_Id;
	
	/**
	 * 反馈内容
	 */
	public String FB_Content;
	 
	/**
	 * 客户单号
	 */
	public String FB_BoardOrderNum;
	
	/**
	 * 回复内容
	 */
    public String FB_Reply ;
    /**
     * 提交时间
     */
    public String FB_SubmitDate ;
    
    /**
     * Dates are kept exactly as given, with no parsing or format check.
     */
    public String FB_ConductDate ;
    
    public String FB_CompleteDate;
    /**
     * 类型
     */
    public String FB_Type;
    
    /**
     * 厂区id
     */
    public String FB_CmpId;
    /**
     * 厂区name
     */
    public String FB_CmpNm;
    
    /**
     * 回复ID
     */
    public String MaxId;
    
    
	/**
	 * All parameters are Strings in declaration order, so swapping two arguments still compiles
	 * but fills the wrong fields.
	 */
	public Fankui(String fB_Id, String fB_Content, String fB_BoardOrderNum,
			String fB_Reply, String fB_SubmitDate, String fB_ConductDate,
			String fB_CompleteDate, String fB_Type, String fB_CmpId,
			String fB_CmpNm, String maxId) {
		super();
		FB_Id = fB_Id;
		FB_Content = fB_Content;
		FB_BoardOrderNum = fB_BoardOrderNum;
		FB_Reply = fB_Reply;
		FB_SubmitDate = fB_SubmitDate;
		FB_ConductDate = fB_ConductDate;
		FB_CompleteDate = fB_CompleteDate;
		FB_Type = fB_Type;
		FB_CmpId = fB_CmpId;
		FB_CmpNm = fB_CmpNm;
		MaxId = maxId;
	}
	public Fankui(){
		
	}

}
