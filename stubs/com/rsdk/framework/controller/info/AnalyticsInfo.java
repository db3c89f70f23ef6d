/* Stand-in for the RSDK platform SDK, which is not part of this project: the values of an analytics event. */
package com.rsdk.framework.controller.info;

public class AnalyticsInfo {
	private String gameUserID;
	private String gameUserName;
	private String roleLevel;
	private String roleVipLevel;
	private String zoneID;
	private String zoneName;
	private String registTimestamp;
	private String orderID;
	private String price;
	private String coinNum;
	private String productCount;
	private String productType;
	private String currency;
	private String step;

	public String getGameUserID() {
		return gameUserID;
	}

	public void setGameUserID(String gameUserID) {
		this.gameUserID = gameUserID;
	}

	public String getGameUserName() {
		return gameUserName;
	}

	public void setGameUserName(String gameUserName) {
		this.gameUserName = gameUserName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleVipLevel() {
		return roleVipLevel;
	}

	public void setRoleVipLevel(String roleVipLevel) {
		this.roleVipLevel = roleVipLevel;
	}

	public String getZoneID() {
		return zoneID;
	}

	public void setZoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getRegistTimestamp() {
		return registTimestamp;
	}

	public void setRegistTimestamp(String registTimestamp) {
		this.registTimestamp = registTimestamp;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}
}
