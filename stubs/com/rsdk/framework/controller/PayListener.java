/* Stand-in for the RSDK platform SDK, which is not part of this project: its pay callbacks. */
package com.rsdk.framework.controller;

public interface PayListener {
	void onPayCancel(String params);

	void onPayFail(String params);

	void onPaySuccess(String params);
}
