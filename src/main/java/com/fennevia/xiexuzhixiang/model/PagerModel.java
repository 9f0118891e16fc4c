package com.fennevia.xiexuzhixiang.model;

import java.io.Serializable;

/**
 * Every field is a String with no checks in the setters. Times and actionNum are text, and each
 * getter returns null until set.
 */
public class PagerModel implements Serializable{
	/**
	 * Keep this id fixed while serialized instances written earlier must still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Nothing shown ties these constants to pagerType. setPagerType accepts any string, so compare
	 * with equals() and expect values outside this set.
	 */
	public static final String TICKET = "ticket";
	public static final String NORMAL = "normal";
	public static final String PACKAGE = "package";
	
	private String pagerId;
	private String pagerName;
	private String pagerContent;
	private String startTime;
	private String endTime;
	private String pagerPath;
	private String ticketId;
	private String actionNum;
	private String pagerType;
	private String shopUrl;
	/**
	 * @return the pagerId
	 */
	public String getPagerId() {
		return pagerId;
	}
	/**
	 * @param pagerId the pagerId to set
	 */
	public void setPagerId(String pagerId) {
		this.pagerId = pagerId;
	}
	/**
	 * @return the pagerName
	 */
	public String getPagerName() {
		return pagerName;
	}
	/**
	 * @param pagerName the pagerName to set
	 */
	public void setPagerName(String pagerName) {
		this.pagerName = pagerName;
	}
	/**
	 * @return the pagerContent
	 */
	public String getPagerContent() {
		return pagerContent;
	}
	/**
	 * @param pagerContent the pagerContent to set
	 */
	public void setPagerContent(String pagerContent) {
		this.pagerContent = pagerContent;
	}
	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * @return the pagerPath
	 */
	public String getPagerPath() {
		return pagerPath;
	}
	/**
	 * @param pagerPath the pagerPath to set
	 */
	public void setPagerPath(String pagerPath) {
		this.pagerPath = pagerPath;
	}
	/**
	 * @return the ticketId
	 */
	public String getTicketId() {
		return ticketId;
	}
	/**
	 * @param ticketId the ticketId to set
	 */
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	/**
	 * @return the actionNum
	 */
	public String getActionNum() {
		return actionNum;
	}
	/**
	 * @param actionNum the actionNum to set
	 */
	public void setActionNum(String actionNum) {
		this.actionNum = actionNum;
	}
	/**
	 * @return the pagerType
	 */
	public String getPagerType() {
		return pagerType;
	}
	/**
	 * @param pagerType the pagerType to set
	 */
	public void setPagerType(String pagerType) {
		this.pagerType = pagerType;
	}
	/**
	 * @return the shopUrl
	 */
	public String getShopUrl() {
		return shopUrl;
	}
	/**
	 * @param shopUrl the shopUrl to set
	 */
	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}
	
}
