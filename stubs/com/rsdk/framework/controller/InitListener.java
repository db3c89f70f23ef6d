/* Stand-in for the RSDK platform SDK, which is not part of this project: its init callbacks. */
package com.rsdk.framework.controller;

public interface InitListener {
	void onInitSuccess(String params);

	void onInitFail(String params);
}
