/* Stand-in for the RSDK platform SDK, which is not part of this project: a signed-in user. */
package com.rsdk.framework.controller.info;

public class UserInfo {
	private final String userId;
	private final String token;
	private final String customData;

	public UserInfo(String userId, String token, String customData) {
		this.userId = userId;
		this.token = token;
		this.customData = customData;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getCustomData() {
		return customData;
	}
}
