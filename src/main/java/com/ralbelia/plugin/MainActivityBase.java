/*
 * Serves as an abstract Unity activity base with two jobs at creation: it drops duplicate launcher
 * starts and covers the Unity view with a splash image until HideSplash removes it. It also
 * watches the system screen brightness setting and forwards each change to TSBasePlugin.
 * Subclasses supply the abstract hooks, and the base adds clipboard copy and self-restart helpers.
 */
package com.ralbelia.plugin;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayerActivity;

//自定义UnityPlayerActivity函数
public abstract class MainActivityBase extends UnityPlayerActivity  {

	static final String TAG = "com.u3d.plugins";
	/**
	 * Created in onCreate, then removed and set to null by HideSplash on the main thread.
	 */
	private ImageView bgView = null;
	
	public abstract void uaInit();
	public abstract void exitGame(final String msg);
	public abstract void initState();
	public abstract void showPay(String pay);
	public abstract void showLogin(String login);
	public abstract void uaLoginAnalytics(String message);
	public abstract void uaAccountSwitch();
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// If a non-root instance was started by the launcher's MAIN intent, finishing it returns
		// the user to the task that is already running instead of stacking a second game activity.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}

		}
 
		try {
			// The result is discarded; its only effect is that a NameNotFoundException skips
			// creation of the splash overlay.
			getPackageManager()
					.getActivityInfo(
							getComponentName(),
							PackageManager.GET_META_DATA);

			bgView = new ImageView(this);
			
			// getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0)
			// then leaves the view without a background.
			int resourceID = getResources().getIdentifier("splash_bg_zh",
					"drawable", getPackageName());
			bgView.setBackgroundResource(resourceID);
			// Adding the view to the Unity player draws the splash on top of the game view.
			mUnityPlayer.addView(bgView);

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("yayaVioce", "error:" + e.toString());
			e.printStackTrace();
		}
		// With notifyForDescendants set to false, only changes to this exact setting URI trigger
		// the observer.
		getContentResolver().registerContentObserver(
				Settings.System
						.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
				false, brightnessObserver);
	}
	
	/**
	 * The field initializer runs during construction, before onCreate registers the observer. Its
	 * Handler binds to the constructing thread, so onChange is delivered on that thread.
	 */
	private ContentObserver brightnessObserver = new ContentObserver(
			new Handler()) {
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			int brightness = getBrightness();
			Log.i("当前值", brightness+"");
			TSBasePlugin.instance().setBrightness(String.valueOf(brightness));
		}
	};

	public void HideSplash(){
		Log.d(TAG,"HideSplash");
		// Views may only be changed on the main thread, and HideSplash can be called from another
		// thread, so the removal is posted to the main looper.
		Handler mainHandler = new Handler(Looper.getMainLooper());  
	    mainHandler.post(new Runnable() {
                public void run() {
                	Log.d(TAG,"HideSplash run");
                	mUnityPlayer.removeView(bgView);
                	bgView = null;
                }
            });   
	}
	
	private int getBrightness() {
		ContentResolver contentResolver = getContentResolver();
		int defVal = 0;
		// Falls back to 0 when the setting cannot be read.
		return Settings.System.getInt(contentResolver,
				Settings.System.SCREEN_BRIGHTNESS, defVal);
	}
	public void CopyText(final String text){
		Log.e("copy", "copyText = " + text);
		// Clipboard access happens on the UI thread, and the text is stored as plain text with the
		// label "playerId".
		runOnUiThread(new Runnable(){
            //复写run方法
            
            public void run(){
                
                ClipboardManager clipboard = (ClipboardManager)TSBasePlugin.instance().getActivity().
                		getSystemService(Context.CLIPBOARD_SERVICE);  
                String label = "playerId";  
                ClipData clip = ClipData.newPlainText(label, text);  
                clipboard.setPrimaryClip(clip);   
                
            }
        });
	}
	
	public void restartApplicationSelf(){
		// The worker thread starts the launch intent with CLEAR_TOP and then kills the current
		// process. finish() on the calling thread runs immediately and does not wait for the
		// thread.
		new Thread(){
			@Override
			public void run() {
				Intent launchIntent = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(getBaseContext().getPackageName());
				//如果存在栈顶则使用该栈顶，不再启动新的Activity
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchIntent);
				//杀死该应用进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}.start();
		finish();
	}
}
