/*
 * Plain data holder with three public string fields and no behaviour.
 */
package com.fennevia.xiexuzhixiang.model;

/**
 * 压性信息
 */
public class Yaxing {
	public String PPT_Id;
	public String PPT_Code;
	public String PPT_Nm;
}
