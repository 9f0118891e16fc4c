package com.fennevia.xiexuzhixiang.model;

/**
 * Every value, perate included, is a String that callers must parse. Getters return null until
 * set.
 */
public class LengShapeModel {

	private String peid;
	private String penm;
	private String perate;
	/**
	 * @return the peid
	 */
	public String getPeid() {
		return peid;
	}
	/**
	 * @param peid the peid to set
	 */
	public void setPeid(String peid) {
		this.peid = peid;
	}
	/**
	 * @return the penm
	 */
	public String getPenm() {
		return penm;
	}
	/**
	 * @param penm the penm to set
	 */
	public void setPenm(String penm) {
		this.penm = penm;
	}
	/**
	 * @return the perate
	 */
	public String getPerate() {
		return perate;
	}
	/**
	 * @param perate the perate to set
	 */
	public void setPerate(String perate) {
		this.perate = perate;
	}
	
	
}
