/*
 * Callbacks for the two buttons of the quit-game dialog.
 */
package com.ralbelia.plugin;

//退出游戏弹出框的按钮回调,由Unity实现
public interface IMsgCallback {
	public void OnClickCancelQuitGameBtn();
	public void OnClickQuitGameBtn();
}
