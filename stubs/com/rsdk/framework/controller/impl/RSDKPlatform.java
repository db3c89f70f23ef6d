/*
 * Stand-in for the RSDK platform SDK (sign-in, payment, exit and analytics), which is not part of
 * this project. It answers each call at once: sign-ins succeed with a user it makes, payments
 * fail as unpaid unless setPaid(true) was called, exit asks the game to exit. It keeps what it is
 * handed, so that a caller can read it and answer through the kept listeners.
 */
package com.rsdk.framework.controller.impl;

import android.app.Activity;
import android.content.Intent;

import com.rsdk.framework.controller.ExitListener;
import com.rsdk.framework.controller.InitListener;
import com.rsdk.framework.controller.LoginListener;
import com.rsdk.framework.controller.PayListener;
import com.rsdk.framework.controller.info.AnalyticsInfo;
import com.rsdk.framework.controller.info.ProductInfo;
import com.rsdk.framework.controller.info.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RSDKPlatform {
	private static RSDKPlatform instance;

	public static synchronized RSDKPlatform getInstance() {
		if (instance == null)
			instance = new RSDKPlatform();
		return instance;
	}

	/** The name of each call heard, oldest first. */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/** The last info handed to each analytics call, by the call's name. */
	public final Map<String, AnalyticsInfo> analytics = new HashMap<String, AnalyticsInfo>();
	public InitListener initListener;
	public LoginListener loginListener;
	public PayListener payListener;
	public ExitListener exitListener;
	public ProductInfo product;
	/** The user of the last sign-in. */
	public UserInfo user;
	private String appId;
	private boolean paid = false;
	private int users = 0;

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	private UserInfo signIn(String customData) {
		users++;
		user = new UserInfo("user" + users, UUID.randomUUID().toString(), customData);
		return user;
	}

	public void init(Activity activity, String appId, String appKey, String privateKey, InitListener listener) {
		calls.add("init");
		this.appId = appId;
		initListener = listener;
		listener.onInitSuccess(appId);
	}

	public void login(String param, LoginListener listener) {
		calls.add("login");
		loginListener = listener;
		listener.onLoginSuccess(signIn(param));
	}

	public void accountSwitch() {
		calls.add("accountSwitch");
		if (loginListener != null)
			loginListener.onAccountSwitchSuccess(signIn(null).getUserId());
	}

	public void pay(ProductInfo info, PayListener listener) {
		calls.add("pay");
		product = info;
		payListener = listener;
		if (paid)
			listener.onPaySuccess(info.getProductId());
		else
			listener.onPayFail(info.getProductId());
	}

	public void exit(ExitListener listener) {
		calls.add("exit");
		exitListener = listener;
		listener.onGameExit();
	}

	public String getSubAppId() {
		return appId;
	}

	private void analytics(String name, AnalyticsInfo info) {
		calls.add(name);
		analytics.put(name, info);
	}

	public void loginAnalytics(AnalyticsInfo info) {
		analytics("loginAnalytics", info);
	}

	public void registAnalytics(AnalyticsInfo info) {
		analytics("registAnalytics", info);
	}

	public void updateAnalytics(AnalyticsInfo info) {
		analytics("updateAnalytics", info);
	}

	public void payAnalytics(AnalyticsInfo info) {
		analytics("payAnalytics", info);
	}

	public void tutorialStepAnalytics(AnalyticsInfo info) {
		analytics("tutorialStepAnalytics", info);
	}

	public void showToolBar(int place) {
		calls.add("showToolBar");
	}

	public void onStart() {
		calls.add("onStart");
	}

	public void onRestart() {
		calls.add("onRestart");
	}

	public void onResume() {
		calls.add("onResume");
	}

	public void onPause() {
		calls.add("onPause");
	}

	public void onStop() {
		calls.add("onStop");
	}

	public void onDestory() {
		calls.add("onDestory");
	}

	public void onNewIntent(Intent intent) {
		calls.add("onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult " + requestCode + " " + resultCode);
	}
}
