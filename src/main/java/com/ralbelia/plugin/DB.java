/*
 * Holds integer message codes numbered upward from a base, plus static helpers that store two
 * boolean flags in private SharedPreferences files. Each setter writes with commit and each getter
 * defaults to false, so on a fresh install both flags read false until a setter runs.
 */
package com.ralbelia.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DB {
	private static final String TAG = "CQB_ANDROID_DB";
	/**
	 * Codes are base plus an offset, so LOGIN is 2 and LOGIN_SUCCESS is 19; any new code needs an
	 * offset that is not already used so that values stay distinct.
	 */
	private static final int BASE_PROTOCAL = 1;
	public static final int LOGIN = BASE_PROTOCAL + 1;           // 登录
	public static final int INIT_PUSH = BASE_PROTOCAL + 2;
	public static final int OPEN_STORE = BASE_PROTOCAL + 3;
	public static final int PURCHASE = BASE_PROTOCAL + 4;
	public static final int LOGIN_POP = BASE_PROTOCAL + 5;
	public static final int LOGOUT = BASE_PROTOCAL + 6;
	public static final int SWITCH_ACCOUNT = BASE_PROTOCAL + 7;
	
	public static final int UNLOCK_ACHIV = BASE_PROTOCAL + 8;
	public static final int OPEN_URL = BASE_PROTOCAL + 9;
	public static final int OPEN_GRADE_DIALOG = BASE_PROTOCAL + 10;
	public static final int UNREGISTER = BASE_PROTOCAL + 11;
	public static final int BIND_ACCOUNT = BASE_PROTOCAL + 12;
	public static final int JNICALLBACK = BASE_PROTOCAL + 13;
	public static final int USER_CENTER = BASE_PROTOCAL + 14;
	public static final int SHARE_FB = BASE_PROTOCAL + 15;
	public static final int OPEN_COMMUNITY = BASE_PROTOCAL + 16;
	public static final int PUSH = BASE_PROTOCAL + 17;
	public static final int LOGIN_SUCCESS = BASE_PROTOCAL + 18;
	
	/**
	 * Every member is static, so instances carry no state.
	 */
	public DB()  
	{
		
	}

	/**
	 * commit writes to disk synchronously before returning, and its boolean result is ignored. The
	 * file and key names must match those read by isShowUserAgreement.
	 */
	public static void setShowUserAgreement(Context context,boolean isShowUserAgreement)  { 
	   	SharedPreferences sharedPreferences = context 
	   	.getSharedPreferences("cqb_user_agreement", Context.MODE_PRIVATE); 
	   	SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器 
	    
	   	editor.putBoolean("isShowUserAgreement", isShowUserAgreement); 
	    editor.commit();//提交修改 
	} 
	
	public static boolean isShowUserAgreement(Context context)  
	{ 
	   	SharedPreferences sharedPreferences = context 
	    .getSharedPreferences("cqb_user_agreement", Context.MODE_PRIVATE); 
   		// 使用getBoolean()方法获取布尔值，如果找不到该键，则按照一个默认值false进行处理 
   		boolean result=sharedPreferences.getBoolean("isShowUserAgreement", false);
   		// Logs at error level on every call, whatever the result.
   		Log.e(TAG,"isShowUserAgreement is invoked. result-->" + result);
   		return result;
    }

	public static void setAutoLogin(Context context,boolean isAutoLogin)  { 
		
	   	// Uses a preference file separate from the user agreement flag, so the two settings never
	   	// overwrite each other.
	   	SharedPreferences sharedPreferences = context 
	   	.getSharedPreferences("fl_sdk_game_autologin_set", Context.MODE_PRIVATE); 
	   	SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器 
	   	editor.putBoolean("isAutoLogin", isAutoLogin); 
	    editor.commit();//提交修改 
	  
    }
	
	public static boolean isAutoLogin(Context context)  
	{ 
		//是否启用自动登录，默认不启用false，启用为true
	   	SharedPreferences sharedPreferences = context 
	    .getSharedPreferences("fl_sdk_game_autologin_set", Context.MODE_PRIVATE); 
   		boolean result=sharedPreferences.getBoolean("isAutoLogin", false);
   		return result;
    } 
	
}
