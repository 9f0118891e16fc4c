package com.fennevia.xiexuzhixiang.model;

/**
 * Every field is a String, tm included. Setters do no checks, and getters return null until set.
 */
public class ReportPriceOneModel {

	private String pbid;
	private String pbnm;
	private String pbwpk;
	private String pbtid;
	private String pbtnm;
	private String tm;
	/**
	 * @return the pbid
	 */
	public String getPbid() {
		return pbid;
	}
	/**
	 * @param pbid the pbid to set
	 */
	public void setPbid(String pbid) {
		this.pbid = pbid;
	}
	/**
	 * @return the pbnm
	 */
	public String getPbnm() {
		return pbnm;
	}
	/**
	 * @param pbnm the pbnm to set
	 */
	public void setPbnm(String pbnm) {
		this.pbnm = pbnm;
	}
	/**
	 * @return the pbtid
	 */
	public String getPbtid() {
		return pbtid;
	}
	/**
	 * @param pbtid the pbtid to set
	 */
	public void setPbtid(String pbtid) {
		this.pbtid = pbtid;
	}
	/**
	 * @return the pbtnm
	 */
	public String getPbtnm() {
		return pbtnm;
	}
	/**
	 * @param pbtnm the pbtnm to set
	 */
	public void setPbtnm(String pbtnm) {
		this.pbtnm = pbtnm;
	}
	/**
	 * @return the tm
	 */
	public String getTm() {
		return tm;
	}
	/**
	 * @param tm the tm to set
	 */
	public void setTm(String tm) {
		this.tm = tm;
	}
	/**
	 * @return the pbwpk
	 */
	public String getPbwpk() {
		return pbwpk;
	}
	/**
	 * @param pbwpk the pbwpk to set
	 */
	public void setPbwpk(String pbwpk) {
		this.pbwpk = pbwpk;
	}
	
	
}
