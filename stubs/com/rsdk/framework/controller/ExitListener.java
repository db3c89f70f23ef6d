/* Stand-in for the RSDK platform SDK, which is not part of this project: its exit callbacks. */
package com.rsdk.framework.controller;

public interface ExitListener {
	void onGameExit();

	void onSdkExit();
}
