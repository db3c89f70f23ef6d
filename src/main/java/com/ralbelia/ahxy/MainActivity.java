/*
 * Bridges a Unity game to the RSDK platform SDK: Unity calls the public methods with JSON strings,
 * and results go back through JNISendUnityMsg as named messages to the Unity object "Main". Each
 * activity lifecycle event is forwarded to RSDKPlatform right after the matching super call, and
 * onCreate starts SDK initialisation. Login, pay, exit and the analytics calls parse their input
 * on the calling thread and then hand the SDK call to runOnUiThread. Login results are kept in
 * fields that uaAccountSwitch later reads back, and the init callback sets the state that
 * initState reports.
 */
package com.ralbelia.ahxy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.rsdk.framework.controller.ExitListener;
import com.rsdk.framework.controller.InitListener;
import com.rsdk.framework.controller.LoginListener;
import com.rsdk.framework.controller.PayListener;
import com.rsdk.framework.controller.impl.RSDKPlatform;
import com.rsdk.framework.controller.info.AnalyticsInfo;
import com.rsdk.framework.controller.info.ProductInfo;
import com.rsdk.framework.controller.info.UserInfo;
import com.ralbelia.plugin.MainActivityBase;
import com.ralbelia.plugin.TSBasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MainActivityBase
{
	/**
	 * Compile-time switch for every Log.e call in this class; since it is true, all of them run.
	 */
	private final static boolean DEBUG = true;
	private final static String TAG = "Ahxy";
	
	
	
	private String _initState = "0";//0未初始化或初始化失败  1初始化成功
	/**
	 * mToken, mId and mCustomData stay empty strings until onLoginSuccess fills them.
	 */
	private String mToken = "";
	private String mId = "";
	private String mCustomData = "";
	/**
	 * A single listener shared by every showLogin call. Only failure, success and account-switch
	 * success send anything to Unity, so a cancelled login leaves Unity without a reply.
	 */
	private LoginListener loginListener = new LoginListener() {
		
		// 登陆取消    
		@Override 
		public void onLoginCancel(String msg) {
			if(DEBUG)
				Log.e(TAG,"LoginCancel  is invoked. params -->"+msg);
		}
		@Override
		public void onLoginFail(String msg) {
			if(DEBUG)
				Log.e(TAG,"LoginFail  is invoked. params -->"+msg);
			// Unity gets the fixed string "1" here, not the SDK's msg, which is only logged.
			JNISendUnityMsg("onGanmeLoginShiBaiBack", "1");
		}
		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			// These fields outlive the callback and are what uaAccountSwitch later reports to
			// Unity.
			mToken = userInfo.getToken();
			mId = userInfo.getUserId();
			mCustomData = userInfo.getCustomData();
			JSONObject params = new JSONObject();
			try {
				params.put("mId", userInfo.getUserId());
				params.put("mToken", userInfo.getToken());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(DEBUG)
				Log.e(TAG,"LoginSuccess  is invoked. params -->"+params.toString());
			JNISendUnityMsg("loginSuccessCallback", params.toString());
			RSDKPlatform.getInstance().showToolBar(5);
		}
		
		
		
		@Override
		public void onAccountSwitchCancel(String msg) {
			
		}

		@Override
		public void onAccountSwitchFail(String msg) {
			if(DEBUG)
				Log.e(TAG,"AccountSwitchFail  is invoked. params -->"+msg);
		}

		@Override
		public void onAccountSwitchSuccess(String msg) {
			if(DEBUG)
				Log.e(TAG,"AccountSwitchSuccess  is invoked. params -->"+msg);
			// The SDK's msg is passed through to Unity unchanged.
			JNISendUnityMsg("onAccountSwitchSuccessBack", msg);
		}

		@Override
		public void onAntiAddictionQueryAdult(String msg) {

		}

		@Override
		public void onAntiAddictionQueryNoAdult(String msg) {

		}

		@Override
		public void onAntiAddictionQueryNoCertification(String msg) {

		}
	};
	
/**
 * Every Unity message from this class goes through here, always to the object "Main", with
 * nAPIName as the method and _jsonArgs as its single string argument.
 */
public void JNISendUnityMsg(String nAPIName, String _jsonArgs)
	{
		TSBasePlugin.instance().UnitySendMessage("Main", nAPIName, _jsonArgs);
	}
	

	@Override
	public void exitGame(String appParam)
	{
		// The SDK exit call is started on the UI thread; the dialog built in onGameExit is
		// attached to this activity.
		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    
			    RSDKPlatform.getInstance().exit(new ExitListener() {
				    //游戏退出回调
				    public void onGameExit() {
				    	// Unity is told about the exit before the user answers the dialog, so it
				    	// gets this message even if the user then picks cancel.
				    	JNISendUnityMsg("onGanmeExit", "1");
				    	if(DEBUG)
							Log.e(TAG,"onGameExit  is invoked. params -->"+1);
				    	//退出界面场景
				    	AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				    	
				    	// setCancelable(false) means back or an outside tap cannot close the
				    	// dialog; only one of the two buttons can.
				    	builder.setTitle("退出")
				    		   .setMessage("确定要退出游戏么?")
				    	       .setCancelable(false)
				    	       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    	           public void onClick(DialogInterface dialog, int id) {
				    	        	   // Ends the whole process with status 0 rather than
				    	        	   // finishing the activity, so onDestroy and the SDK's
				    	        	   // onDestory may not run.
				    	        	   System.exit(0);
				    	           }
				    	       })
				    	       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				    	           public void onClick(DialogInterface dialog, int id) {
				    	                // Cancelling just closes the dialog and the game keeps
				    	                // running.
				    	                dialog.cancel();
				    	           }
				    	       });
				    	AlertDialog alert = builder.create();
				    	alert.show();
				    }
		
				    //SDK退出游戏回调
				    public void onSdkExit() {
				    	// The SDK's own exit path only notifies Unity; no dialog is shown and the
				    	// process is not ended here.
				    	JNISendUnityMsg("onSDKExit", "1");
				    	if(DEBUG)
							Log.e(TAG,"onSdkExit  is invoked. params -->"+1);
				    }
		        });    
		    }
		});
	}
	
	public void StatisticsEvents(String appParam)
	{

	}


	@Override
	public void initState()
	{
		// Reports whatever the init callback last stored: "0" if init failed or no callback has
		// arrived yet, "1" after onInitSuccess.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				JNISendUnityMsg("onInitState", _initState);
				if(DEBUG)
					Log.e(TAG,"initState  is invoked. params -->"+_initState);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to the SDK after the base class has seen it.
		RSDKPlatform.getInstance().onActivityResult(requestCode,resultCode,data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// SDK init starts as soon as the activity is created, before Unity can ask for initState,
		// login or pay.
		uaInit();
		TSBasePlugin.instance().setBrightness("102");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Like the other lifecycle overrides below, this calls super first and then the SDK method
		// of the same name.
		RSDKPlatform.getInstance().onDestory();
	}
	
	@Override
	 protected void onNewIntent(Intent intent) { 
	    super.onNewIntent(intent); 
	    RSDKPlatform.getInstance().onNewIntent(intent);

	}
	@Override
	protected void onPause() {
		super.onPause();    
	    RSDKPlatform.getInstance().onPause();   
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		RSDKPlatform.getInstance().onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		RSDKPlatform.getInstance().onResume();
	}  
	 
	@Override
	protected void onStart() {
		super.onStart();
		RSDKPlatform.getInstance().onStart();		
	}  
	
	@Override
	protected void onStop() {
		super.onStop(); 
		RSDKPlatform.getInstance().onStop();
	}


	@Override
	public void showLogin(String jsonString)
	{
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run()
			{
				// The raw Unity JSON is handed to the SDK as-is; results arrive through the shared
				// loginListener.
				RSDKPlatform.getInstance().login(jsonString,loginListener);
				if(DEBUG)
					Log.e(TAG,"showLogin  is invoked. params -->"+jsonString);
			}
		});
	}
	

	@Override 
	public void showPay(  final String payJson  )   
	{
		 
		// Pre-set to null because they are assigned inside the try but read after it.
		String price = null;
		String productId = null;
		String productName = null;
		String coinNum = null;
		String serverId = null;
		String roleId = null;
		String roleName = null;
		String roleLevel = null;
		String roleVipLevel = null;
		String privateData = null;
		 
		//获取JSON
		JSONObject jsonObject;
		try {
			// getString coerces non-string values, so a numeric "price": 6 becomes "6". A missing
			// key or bad JSON throws, and the return below cancels the payment without any message
			// to Unity.
			jsonObject = new JSONObject(payJson);
			price = jsonObject.getString("price"); 
			productId = jsonObject.getString("productId");
			productName = jsonObject.getString("productName");
			// The Unity key "yuanBaoNum" feeds the product's coin count, and "serverId" becomes
			// the zone id below.
			coinNum = jsonObject.getString("yuanBaoNum");
			serverId = jsonObject.getString("serverId");
			roleId = jsonObject.getString("roleId");
			roleName = jsonObject.getString("roleName");
			roleLevel = jsonObject.getString("roleLevel");
			roleVipLevel = jsonObject.getString("roleVipLevel");
			privateData = jsonObject.getString("privateData");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}  
		
		//封装产品信息
		final ProductInfo product = new ProductInfo();
		product.setPrice(price);
		product.setProductId(productId);
		product.setProductName(productName);
		product.setCoinNum(coinNum);
		product.setZoneId(serverId);
		product.setGameUserId(roleId);
		product.setRoleUserName(roleName);
		product.setRoleLevel(roleLevel);
		product.setRoleVipLevel(roleVipLevel);
		// The currency is always "CNY" whatever the JSON holds.
		product.setCurrency("CNY");
		product.setPrivateData(privateData);
		// The JSON is parsed on the caller's thread; only the SDK pay call is moved to the UI
		// thread.
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run()
			{
				RSDKPlatform.getInstance().pay(product,new PayListener(){	
					// 支付取消
					@Override
					public void onPayCancel(String params)
					{
						// A cancelled payment is only logged, so Unity gets no message for it.
						if(DEBUG)
							Log.e(TAG,"onPayCancel  is invoked. params -->"+params);
					}

					// 支付失败
					@Override
					public void onPayFail(String params)
					{
						// Unity gets only the fixed "1" for failure and success; the SDK's params
						// are logged, not forwarded.
						JNISendUnityMsg("OnPaymentFailCallBack", "1");
						if(DEBUG)
							Log.e(TAG,"onPayFail  is invoked. params -->"+params);
					}

					// 支付成功
					@Override
					public void onPaySuccess(String paramMap)
					{
						JNISendUnityMsg("OnPaymentSuccessCallBack", "1");
						if(DEBUG)
							Log.e(TAG,"onPaySuccess  is invoked. params -->"+paramMap);
					}
				});
			}
		});
		
	}

	@Override
	public void uaAccountSwitch() {

		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// mId and mToken are read right after accountSwitch returns, so Unity gets
				// whatever the last onLoginSuccess stored, not data from this call.
				RSDKPlatform.getInstance().accountSwitch();
				JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("mId", mId);
				jsonObject.put("mToken", mToken);
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
				if(DEBUG)
					Log.e(TAG,"AccountSwitch  is invoked. params -->"+jsonObject.toString());
				JNISendUnityMsg("JNISwitchAccountCallBack", jsonObject.toString());
			}
		});
	}

	@Override
	public void uaInit() 
	{
		// init only registers the callbacks; _initState changes when the SDK later calls back.
		RSDKPlatform.getInstance().init(this , "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_PRIVATE_KEY",new InitListener(){
			// 初始化成功
			@Override
			public void onInitSuccess(String params) {
				_initState = "1";
				
				if(DEBUG)
					Log.e(TAG,"init  is invoked. params -->"+_initState);
				
			}

			// 初始化失败
			@Override
			public void onInitFail(String params) {
				_initState = "0";
				
				if(DEBUG)
					Log.e(TAG,"init  is invoked. params -->"+_initState);
				
			}
		    
		});
	}
	
	@Override
	public void uaLoginAnalytics(  String json  )
	{
		// info is built outside the try so the UI-thread Runnable can send it even when parsing
		// failed.
		AnalyticsInfo info = new AnalyticsInfo();
		// On a missing key getString throws before any setter runs, so every field stays unset,
		// and loginAnalytics is still called. The other analytics methods behave the same way.
		try {
			JSONObject jsonObject = new JSONObject(json);
			String roleId = jsonObject.getString("roleId");
			String roleName = jsonObject.getString("roleName");
			String roleLevel = jsonObject.getString("roleLevel");
			String roleVipLevel = jsonObject.getString("roleVipLevel");
			String serverId = jsonObject.getString("serverId");
			String serverName = jsonObject.getString("serverName");
			String timeStamp = jsonObject.getString("timeStamp");
			info.setGameUserID(roleId);
			info.setGameUserName(roleName);
			info.setRoleLevel(roleLevel);
			info.setRoleVipLevel(roleVipLevel);
			info.setZoneID(serverId);
			info.setZoneName(serverName); 
			info.setRegistTimestamp(timeStamp); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Logs read back zone name and timestamp from info, so after a parse failure they
				// show the unset values.
				RSDKPlatform.getInstance().loginAnalytics(info);
				if(DEBUG)
					Log.e(TAG,"LoginAnalytics  is invoked. serverName -->"+info.getZoneName()+" ->timeStamp = "+info.getRegistTimestamp());
			}
		});
	}
	
	/**
	 * Same parse-then-send pattern as uaLoginAnalytics, with the same seven keys, but reported
	 * through registAnalytics.
	 */
	public void uaRegistAnalytics(  String json  )
	{
		AnalyticsInfo info = new AnalyticsInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String roleId = jsonObject.getString("roleId");
			String roleName = jsonObject.getString("roleName");
			String roleLevel = jsonObject.getString("roleLevel");
			String roleVipLevel = jsonObject.getString("roleVipLevel");
			String serverId = jsonObject.getString("serverId");
			String serverName = jsonObject.getString("serverName");
			String timeStamp = jsonObject.getString("timeStamp");
			info.setGameUserID(roleId);
			info.setGameUserName(roleName);
			info.setRoleLevel(roleLevel);
			info.setRoleVipLevel(roleVipLevel);
			info.setZoneID(serverId);
			info.setZoneName(serverName); 
			info.setRegistTimestamp(timeStamp); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RSDKPlatform.getInstance().registAnalytics(info);
				if(DEBUG)
					Log.e(TAG,"registAnalytics  is invoked. serverName -->"+info.getZoneName()+" ->timeStamp = "+info.getRegistTimestamp());
			}
		});
	}
	
	/**
	 * Uses its own key names: "userLevel" and "userVipLevel" become role levels,
	 * "zoneId"/"zoneName" the zone, and "getYBNum" the coin count. Any one missing key leaves all
	 * twelve fields unset.
	 */
	public void uaPayAnalytics(  String json  )
	{
		AnalyticsInfo info = new AnalyticsInfo(); 
		try {
			JSONObject jsonObject = new JSONObject(json);
			String roleId = jsonObject.getString("roleId"); 
			String roleName = jsonObject.getString("roleName");
			String userLevel = jsonObject.getString("userLevel");
			String userVipLevel = jsonObject.getString("userVipLevel");
			String serverId = jsonObject.getString("zoneId");
			String serverName = jsonObject.getString("zoneName");
			String orderID = jsonObject.getString("orderId");
			String price = jsonObject.getString("price");
			String getYBNum = jsonObject.getString("getYBNum");
			// Unlike showPay, the currency comes from the JSON here, and "BuyCount" and
			// "buyTypeStr" map to product count and type.
			String BuyCount = jsonObject.getString("BuyCount");
			String buyTypeStr = jsonObject.getString("buyTypeStr");
			String currency = jsonObject.getString("currency");
			info.setGameUserID(roleId);
			info.setGameUserName(roleName);
			info.setRoleLevel(userLevel);
			info.setRoleVipLevel(userVipLevel);
			info.setZoneID(serverId);
			info.setZoneName(serverName);
			info.setOrderID(orderID);
			info.setPrice(price); 
			info.setCoinNum(getYBNum);
			info.setProductCount(BuyCount);
			info.setProductType(buyTypeStr);
			info.setCurrency(currency);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RSDKPlatform.getInstance().payAnalytics(info);
				if(DEBUG)
					Log.e(TAG,"uaPayAnalytics  is invoked. roleName -->"+info.getGameUserName()+" ->price = "+info.getPrice());
			}
		});
	}
	
	
	
	/**
	 * Same seven keys and mapping as uaLoginAnalytics, sent through updateAnalytics.
	 */
	public void uaUpdateAnalytics(  String json  )
	{
		AnalyticsInfo info = new AnalyticsInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String roleId = jsonObject.getString("roleId");
			String roleName = jsonObject.getString("roleName");
			String roleLevel = jsonObject.getString("roleLevel");
			String roleVipLevel = jsonObject.getString("roleVipLevel");
			String serverId = jsonObject.getString("serverId");
			String serverName = jsonObject.getString("serverName");
			String timeStamp = jsonObject.getString("timeStamp");
			info.setGameUserID(roleId);
			info.setGameUserName(roleName);
			info.setRoleLevel(roleLevel);
			info.setRoleVipLevel(roleVipLevel);
			info.setZoneID(serverId);
			info.setZoneName(serverName); 
			info.setRegistTimestamp(timeStamp); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RSDKPlatform.getInstance().updateAnalytics(info);
				if(DEBUG)
					Log.e(TAG,"updateAnalytics  is invoked. serverName -->"+info.getZoneName()+" ->timeStamp = "+info.getRegistTimestamp());
			}
		});
	}
	
	/**
	 * Reads only three keys, so the other AnalyticsInfo fields stay unset even when parsing
	 * succeeds.
	 */
	public void uaTutorialStepAnalytics(  String json  )
	{
		AnalyticsInfo info = new AnalyticsInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String roleId = jsonObject.getString("roleId");
			String serverId = jsonObject.getString("serverId");
			String tutorialStep = jsonObject.getString("tutorialStep");
			info.setGameUserID(roleId);
			info.setZoneID(serverId);
			info.setStep(tutorialStep);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RSDKPlatform.getInstance().tutorialStepAnalytics(info);
				if(DEBUG)
					Log.e(TAG,"tutorialStepAnalytics  is invoked. roleId -->"+info.getGameUserID()+" ->serverId = "+info.getZoneID()+" ->roleStep = "+info.getStep());
			}
		});
	}

	/**
	 * Unlike the other SDK calls here, this one runs on the caller's thread and returns the SDK
	 * value directly, without a Unity message.
	 */
	public String GetSubAppId() {
		String subAppId = RSDKPlatform.getInstance().getSubAppId();
		if(DEBUG)
			Log.e(TAG,"GetSubAppId  is invoked. params -->"+subAppId);
		return subAppId;
	}
}
