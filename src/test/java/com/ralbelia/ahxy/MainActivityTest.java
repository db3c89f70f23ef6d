/*
 * Drives the started MainActivity through each entry point Unity calls and checks both sides of
 * the bridge. One side is what the activity hands to RSDKPlatform. The other is the messages it
 * sends back, read from UnityPlayer.messages as tab-joined strings built by unity(). The platform
 * answers each call at once through the listeners it keeps, so a test can call an activity method
 * and assert on last() straight away. A test can also invoke a kept listener directly to replay a
 * failure or a cancel.
 */
package com.ralbelia.ahxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rsdk.framework.controller.info.AnalyticsInfo;
import com.rsdk.framework.controller.info.ProductInfo;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

public class MainActivityTest extends StartedActivity {
	/**
	 * The first child of the content view, which these tests treat as the player view that holds
	 * the splash image as its own first child.
	 */
	private ViewGroup unityPlayer() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launchShowsSplashAndTellsTheSdk() {
		ImageView splash = (ImageView) unityPlayer().getChildAt(0);
		assertEquals(com.zenvetra.smqt.R.drawable.splash_bg_zh, shadowOf(splash.getBackground()).getCreatedFromResId());
		// Launch sets the window brightness to level 102 of 255, about 0.4, compared within 1e-6
		// because it is a float.
		assertEquals(102 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
		// Feeds a result with request code 7 and result code 1 so the test can check that both
		// codes are forwarded to the SDK.
		shadowOf(activity).callOnActivityResult(7, 1, null);
		controller.pause().stop().destroy();
		// StartedActivity cleared the call log before create, so init must come first, then each
		// lifecycle step in order, with onDestory spelled as the platform method names it.
		assertEquals(Arrays.asList("init", "onStart", "onResume", "onActivityResult 7 1", "onPause", "onStop", "onDestory"), platform.calls);
	}

	@Test
	public void hideSplashRemovesIt() {
		activity.HideSplash();
		// The looper is idled in case HideSplash posts its removal to the main thread; afterwards
		// the player view must have no children.
		ShadowLooper.idleMainLooper();
		assertEquals(0, unityPlayer().getChildCount());
	}

	@Test
	public void launcherStartBesideAnotherRootFinishes() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, launch);
		// A launcher intent on an activity that is not the task root must make create alone finish
		// the activity.
		shadowOf(second.get()).setIsTaskRoot(false);
		second.create();
		assertTrue(second.get().isFinishing());
	}

	@Test
	public void initStateFollowsTheSdkInit() {
		activity.initState();
		assertEquals(unity("onInitState", "1"), last());
		// Replays an init failure through the listener the platform kept, after which initState
		// must report 0 instead of 1.
		platform.initListener.onInitFail("no network");
		activity.initState();
		assertEquals(unity("onInitState", "0"), last());
	}

	@Test
	public void loginSuccessFailureAndCancel() throws Exception {
		activity.showLogin("{\"server\":1}");
		// The third tab-separated field of the last message is the user JSON, parsed so that its
		// fields can be checked against platform.user.
		JSONObject user = new JSONObject(last().split("\t")[2]);
		assertEquals(unity("loginSuccessCallback", user.toString()), last());
		assertEquals(platform.user.getUserId(), user.getString("mId"));
		assertEquals(platform.user.getToken(), user.getString("mToken"));
		// The string passed to showLogin reaches the platform as the login param, which the
		// platform keeps as the user's custom data.
		assertEquals("{\"server\":1}", platform.user.getCustomData());
		// After a successful login the activity asks the platform to show its tool bar, and that
		// must be the last platform call.
		assertEquals("showToolBar", platform.calls.get(platform.calls.size() - 1));
		platform.loginListener.onLoginFail("denied");
		assertEquals(unity("onGanmeLoginShiBaiBack", "1"), last());
		// Cleared so that the cancel case can show it sends no message at all.
		UnityPlayer.messages.clear();
		platform.loginListener.onLoginCancel("back");
		assertEquals(Collections.emptyList(), UnityPlayer.messages);
	}

	@Test
	public void accountSwitchSendsTheLastLogin() throws Exception {
		activity.uaAccountSwitch();
		// Before any login, the switch callback carries an empty id and token.
		assertEquals(unity("JNISwitchAccountCallBack", "{\"mId\":\"\",\"mToken\":\"\"}"), last());
		activity.showLogin("{}");
		String login = last().split("\t")[2];
		UnityPlayer.messages.clear();
		// The platform's accountSwitch signs in a new user and answers success with its id; the
		// activity must forward that id, then resend the JSON of the last login rather than the
		// new user.
		activity.uaAccountSwitch();
		assertEquals(Arrays.asList(unity("onAccountSwitchSuccessBack", platform.user.getUserId()),
				unity("JNISwitchAccountCallBack", login)), UnityPlayer.messages);
	}

	@Test
	public void payHandsOnTheProductAndAnswers() {
		// Every field the activity reads is given a distinct value, so a crossed mapping would
		// show.
		String pay = "{\"price\":\"6\",\"productId\":\"p1\",\"productName\":\"Gems\",\"yuanBaoNum\":\"60\",\"serverId\":\"s2\","
				+ "\"roleId\":\"r3\",\"roleName\":\"Ann\",\"roleLevel\":\"10\",\"roleVipLevel\":\"1\",\"privateData\":\"x\"}";
		activity.showPay(pay);
		ProductInfo p = platform.product;
		// yuanBaoNum becomes the coin count, serverId the zone id and roleId the game user id,
		// while currency comes out as CNY though the JSON has none.
		assertEquals(Arrays.asList("6", "p1", "Gems", "60", "s2", "r3", "Ann", "10", "1", "CNY", "x"),
				Arrays.asList(p.getPrice(), p.getProductId(), p.getProductName(), p.getCoinNum(), p.getZoneId(), p.getGameUserId(),
						p.getRoleUserName(), p.getRoleLevel(), p.getRoleVipLevel(), p.getCurrency(), p.getPrivateData()));
		// The platform fails unpaid payments by default, so the first call reports failure.
		assertEquals(unity("OnPaymentFailCallBack", "1"), last());
		// Reset in finally because the platform is one instance shared by every test.
		platform.setPaid(true);
		try {
			activity.showPay(pay);
			assertEquals(unity("OnPaymentSuccessCallBack", "1"), last());
		} finally {
			platform.setPaid(false);
		}
		UnityPlayer.messages.clear();
		platform.calls.clear();
		// With privateData renamed, the test expects the pay call to reach neither the platform
		// nor Unity.
		activity.showPay(pay.replace("\"privateData\"", "\"other\""));
		assertEquals(Collections.emptyList(), platform.calls);
		assertEquals(Collections.emptyList(), UnityPlayer.messages);
	}

	@Test
	public void exitAsksToConfirm() {
		// The platform's exit answers onGameExit at once; the test expects that to yield
		// onGanmeExit and a confirm dialog.
		activity.exitGame("x");
		assertEquals(unity("onGanmeExit", "1"), last());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏么?", shadowOf(dialog).getMessage());
		// The negative button must only close the dialog.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// onSdkExit is driven by hand, since the platform's exit never calls it.
		platform.exitListener.onSdkExit();
		assertEquals(unity("onSDKExit", "1"), last());
	}

	@Test
	public void analyticsHandOnTheJsonValues() {
		// Each login key maps to one AnalyticsInfo getter, checked in order below; serverId and
		// serverName land in the zone fields.
		activity.uaLoginAnalytics("{\"roleId\":\"r\",\"roleName\":\"n\",\"roleLevel\":\"3\",\"roleVipLevel\":\"1\","
				+ "\"serverId\":\"s\",\"serverName\":\"S\",\"timeStamp\":\"99\"}");
		AnalyticsInfo a = platform.analytics.get("loginAnalytics");
		assertEquals(Arrays.asList("r", "n", "3", "1", "s", "S", "99"), Arrays.asList(a.getGameUserID(), a.getGameUserName(),
				a.getRoleLevel(), a.getRoleVipLevel(), a.getZoneID(), a.getZoneName(), a.getRegistTimestamp()));
		// Pay analytics reads other keys than login does (userLevel and zoneId instead of
		// roleLevel and serverId); getYBNum becomes the coin count, BuyCount the product count and
		// buyTypeStr the product type.
		activity.uaPayAnalytics("{\"roleId\":\"r\",\"roleName\":\"n\",\"userLevel\":\"3\",\"userVipLevel\":\"1\",\"zoneId\":\"z\","
				+ "\"zoneName\":\"Z\",\"orderId\":\"o\",\"price\":\"6\",\"getYBNum\":\"60\",\"BuyCount\":\"2\",\"buyTypeStr\":\"t\",\"currency\":\"CNY\"}");
		a = platform.analytics.get("payAnalytics");
		assertEquals(Arrays.asList("r", "n", "3", "1", "z", "Z", "o", "6", "60", "2", "t", "CNY"), Arrays.asList(a.getGameUserID(),
				a.getGameUserName(), a.getRoleLevel(), a.getRoleVipLevel(), a.getZoneID(), a.getZoneName(), a.getOrderID(),
				a.getPrice(), a.getCoinNum(), a.getProductCount(), a.getProductType(), a.getCurrency()));
		activity.uaTutorialStepAnalytics("{\"roleId\":\"r\",\"serverId\":\"s\",\"tutorialStep\":\"4\"}");
		a = platform.analytics.get("tutorialStepAnalytics");
		assertEquals(Arrays.asList("r", "s", "4"), Arrays.asList(a.getGameUserID(), a.getZoneID(), a.getStep()));
		activity.uaUpdateAnalytics("{\"roleId\":\"r\"}");
		// A JSON with only roleId still hands on an info, with a null timestamp where the key is
		// missing.
		assertNull(platform.analytics.get("updateAnalytics").getRegistTimestamp());
	}

	@Test
	public void subAppIdIsTheSdks() {
		// GetSubAppId must equal the app id the activity passed to init, which the platform echoes
		// back.
		assertEquals(platform.getSubAppId(), activity.GetSubAppId());
		assertEquals("YOUR_APP_ID", activity.GetSubAppId());
	}
}
