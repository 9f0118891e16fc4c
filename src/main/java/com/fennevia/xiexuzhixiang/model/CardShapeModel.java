package com.fennevia.xiexuzhixiang.model;

/**
 * Two String fields with no checks. Both getters return null until their setters are called.
 */
public class CardShapeModel {

	private String pbltid;
	private String pbltNm;
	/**
	 * @return the pbltid
	 */
	public String getPbltid() {
		return pbltid;
	}
	/**
	 * @param pbltid the pbltid to set
	 */
	public void setPbltid(String pbltid) {
		this.pbltid = pbltid;
	}
	/**
	 * @return the pbltNm
	 */
	public String getPbltNm() {
		return pbltNm;
	}
	/**
	 * @param pbltNm the pbltNm to set
	 */
	public void setPbltNm(String pbltNm) {
		this.pbltNm = pbltNm;
	}
	
	
}
