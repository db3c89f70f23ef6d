/* Stand-in for the RSDK platform SDK, which is not part of this project: its login callbacks. */
package com.rsdk.framework.controller;

import com.rsdk.framework.controller.info.UserInfo;

public interface LoginListener {
	void onLoginCancel(String msg);

	void onLoginFail(String msg);

	void onLoginSuccess(UserInfo userInfo);

	void onAccountSwitchCancel(String msg);

	void onAccountSwitchFail(String msg);

	void onAccountSwitchSuccess(String msg);

	void onAntiAddictionQueryAdult(String msg);

	void onAntiAddictionQueryNoAdult(String msg);

	void onAntiAddictionQueryNoCertification(String msg);
}
