package com.fennevia.xiexuzhixiang.model;

/**
 * Every field is a String with no default and no checks in the setters. Each getter returns null
 * until its setter has run. ReportJiageInfo keeps a reference to one of these as its model, so
 * later setter calls show through there.
 */
public class CardMaterialModel {

	private String pmid;
	private String pmnm;
	private String fctid;
	private String fct;
	private String code;
	private String gwet;
	private String tm;
	private String price;
	/**
	 * @return the pmid
	 */
	public String getPmid() {
		return pmid;
	}
	/**
	 * @param pmid the pmid to set
	 */
	public void setPmid(String pmid) {
		this.pmid = pmid;
	}
	/**
	 * @return the pmnm
	 */
	public String getPmnm() {
		return pmnm;
	}
	/**
	 * @param pmnm the pmnm to set
	 */
	public void setPmnm(String pmnm) {
		this.pmnm = pmnm;
	}
	/**
	 * @return the fctid
	 */
	public String getFctid() {
		return fctid;
	}
	/**
	 * @param fctid the fctid to set
	 */
	public void setFctid(String fctid) {
		this.fctid = fctid;
	}
	/**
	 * @return the fct
	 */
	public String getFct() {
		return fct;
	}
	/**
	 * @param fct the fct to set
	 */
	public void setFct(String fct) {
		this.fct = fct;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the gwet
	 */
	public String getGwet() {
		return gwet;
	}
	/**
	 * @param gwet the gwet to set
	 */
	public void setGwet(String gwet) {
		this.gwet = gwet;
	}
	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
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
	
	
}
