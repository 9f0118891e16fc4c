/*
 * Factory-area record whose three public fields start as empty strings rather than null.
 */
package com.fennevia.xiexuzhixiang.model;

/**
 *  厂区
 */
public class ChangQu {

	public String Jcmp_Id ="";
	
	public String Jcmp_Code="";
	
	public String Jcmp_Nm="";
	
	/**
	 * Stays null until setSortLetters is called, unlike the public fields, which start empty.
	 */
	private String sortLetters;  //分组用

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
