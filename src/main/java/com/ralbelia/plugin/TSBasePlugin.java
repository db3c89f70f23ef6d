/*
 * Bridges Unity scripts to Android: a lazily created singleton finds the UnityPlayer class by
 * reflection, reads its current activity, and sends results back to Unity through
 * UnitySendMessage. The other methods all build on getActivity(): reflective object creation and
 * activity launches, dialogs and toasts posted to the UI thread, screen brightness, device and
 * network classification, and an update flow that downloads an APK, checks its MD5 and reports 0
 * or 1 to the Unity object "Main", then opens it with ACTION_VIEW. The static quit-dialog flag and
 * the public feature flags are the state shared between calls. UI methods need getActivity() to
 * return a live activity, either from UnityPlayer or from the _activity field.
 */
package com.ralbelia.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TSBasePlugin {
	public static final String TAG = "TSBasePlugin";
	public static final boolean DEBUG = true;
	/* ---------------------------------------------------------- */
	/* unity interface define
	 * 1) TSBasePlugin.getActivity()
	 * 2) TSBasePlugin.UnitySendMessage(String targetObj, String methodName, String param)
	 * 3) TSBasePlugin.createObject(String className)
	 * 4) TSBasePlugin.invokeClazzStaticMethod(String className, String methodName)
	 * 5) TSBasePlugin.startActivity(String className)
	 * 6) TSBasePlugin.startActivity(String className, String IntentFlag, String param, String... args)
	 */
	/* ---------------------------------------------------------- */
	
	private static TSBasePlugin _instance;
	/**
	 * Lazily creates the shared instance on first call; later calls return the same object, so the
	 * reflection lookups in the constructor run once for the singleton.
	 */
	public static TSBasePlugin instance() {
		if (_instance == null)
			_instance = new TSBasePlugin();
		
		return _instance;
	}
	
	/**
	 * These three stay null if the UnityPlayer lookup fails; getActivity and UnitySendMessage test
	 * them before use, so the plugin still loads outside a Unity player.
	 */
	private Class<?> _unityPlayerClass;
	private Field _unityPlayerActivityField;
	// store the return value to the "targetObj" with method : "methodName" with value: "param"
	private Method _unitySendMessageMethod;
	
	/**
	 * Resolves the UnityPlayer class, its public static currentActivity field and its static
	 * three-String UnitySendMessage method. Any failure, such as the class being absent, is only
	 * logged and leaves the remaining members null.
	 */
	@SuppressWarnings("rawtypes")
	public TSBasePlugin() {
		try {
			_unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			_unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
			_unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", 
					new Class[] { String.class, String.class, String.class });
		} catch (Throwable e) {
			Log.i(TAG, String.format("--------------->TSBasePlugin instance UnityPlayer is error.%s", e.toString()));
		}
	}
	
	// current bind with UnityPlayer
	public Activity getActivity() {
		// Reads the static field, so the object argument to get() is ignored. If the field was
		// never found or reading it throws, _activity is returned instead; if the field reads as
		// null, null is returned and _activity is not consulted.
		if (_unityPlayerActivityField != null) {
			try {
				return (Activity) _unityPlayerActivityField.get(_unityPlayerClass);
			} catch (Exception e) {
				Log.i(TAG, "error getting currentActivity: " + e.getMessage());
			}
		}
		return _activity;
	}
	
	/**
	 * Fallback activity, used only when the UnityPlayer field lookup failed or its read threw;
	 * callers outside Unity must assign it before any UI method runs.
	 */
	public Activity _activity;
	public boolean isShowUserCenter = false; //是否显示用户中心按钮
	public boolean isShowSwitchAcount = false; //是否显示切换账号按钮
	public boolean isAccountSettings = false; //是否显示账号设置功能
	/**
	 * Invokes the static Unity method with a null receiver. Every failure is logged and swallowed,
	 * so callers get no signal that the message was not delivered.
	 */
	public void UnitySendMessage(String targetObj, String methodName, String param) {
		Log.i(TAG, String.format("--------------->UnitySendMessage is invoked. params targetObj = %s methodName = %s param = %s", targetObj, methodName, param));
		if (_unitySendMessageMethod != null) {
			try {
				_unitySendMessageMethod.invoke(null, targetObj, methodName, param);
			} catch (Throwable e) {
				Log.e(TAG, String.format("UnitySendMessage is invoked error. msg = %s ", e.toString()));
			}
		}
		else {
			Log.e(TAG, "UnitySendMessage obj is null");
		}

	}
	/**
	 * Needs a class with an accessible no-argument constructor; any failure, including an unknown
	 * name, is logged and yields null.
	 */
	public Object createObject(String className) {
		Log.i(TAG, String.format("-------------------->createObject is invoked. params className = %s", className));
		Object obj = null;
		try {
			Class clazz = Class.forName(className);
			if (clazz != null) {
				obj = clazz.newInstance();
			}
		} catch (Throwable e) {
			Log.e(TAG, "createObject is invoked error. "+e.getMessage());
		}
		return obj;
	}
	
	/**
	 * getMethod with no parameter types finds only a public, parameterless method, inherited ones
	 * included. It is invoked with a null receiver, so only static methods succeed; an instance
	 * method or any other failure is caught and gives null, and a void method also returns null.
	 */
	public Object invokeClazzStaticMethod(String className, String methodName) {
		Log.i(TAG, String.format("-------------------->invokeClazzStaticMethod is invoked.params className = %s  methodName = %s", className, methodName));
		Object obj = null;
		try {
			Class clazz = Class.forName(className);
			if (clazz != null) {
				Method method = clazz.getMethod(methodName);
				if (method != null) {
					obj = method.invoke(null);
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, "invokeClazzStaticMethod is invoked error. " + e.toString());
		}
		return obj;
	}
	
	/**
	 * Only ClassNotFoundException is caught here, so any other exception from getActivity() or
	 * startActivity reaches the caller, unlike the four-argument overload, which catches every
	 * Throwable.
	 */
	public void startActivity(String className) {
		Log.i(TAG, String.format("-------------------->startActivity is invoked. params className = %s", className));
		try {
			Intent  intent= new Intent();
			intent.setClass(getActivity(), Class.forName(className));
			getActivity().startActivity(intent);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "startActivity is invoked error. msg = " + e.toString());
		}
	}
    /**
     * These getters report flags that are assigned directly on the instance; each stays false
     * until then.
     */
    public boolean userCenterIsOpen() {
    	Log.e(TAG, "------------->userCenterIsOpen is invoked.params isOpen:"+isShowUserCenter);
		return isShowUserCenter;
	}
    public boolean switchAccountIsOpen() {//切换账号是否开启
    	Log.e(TAG, "------------->switchAccountIsOpen is invoked.params isOpen:"+isShowSwitchAcount);
		return isShowSwitchAcount;
	}   
    public boolean AccountSettingsIsOpen() {
    	Log.e(TAG, "------------->switchAccountIsOpen is invoked.params isOpen:"+isShowSwitchAcount);
		return isAccountSettings;
	}
	// Intent.FLAG_ACTIVITY_CLEAR_TOP, param, packageName/[]
	public void startActivity(String className, String IntentFlag, String param, String... args) {
		Log.i(TAG, String.format("-------------------->startActivity is invoked.params className = %s,IntentFlag = %s,param = %s", className,IntentFlag,param));
		for (String str : args) {
			Log.i(TAG, str);
		}
		try {
			// The flag arrives as a decimal string, for example Intent.FLAG_ACTIVITY_CLEAR_TOP
			// (0x04000000) must be passed as "67108864". A non-numeric value throws
			// NumberFormatException, which the catch below logs, and no activity starts. setFlags
			// replaces any flags rather than adding to them.
			int intentFlag = Integer.parseInt(IntentFlag);
			
			Intent intent = new Intent();
			intent.setFlags(intentFlag);
			
			// The target activity reads the varargs as a String ArrayList under "datas" and the
			// single value under "param"; with no varargs the list is empty, not absent.
			Bundle bundle = new Bundle();
			ArrayList<String> listData = new ArrayList<String>();
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					listData.add(args[i]);
				}
			}
			bundle.putStringArrayList("datas", listData);
			
			bundle.putString("param", param);
			intent.putExtras(bundle);

			Class clazz = Class.forName(className);
			intent.setClass(getActivity(), clazz);

			getActivity().startActivity(intent);
		} catch (Throwable e) {
			Log.e(TAG, String.format("startActivity 4 params is invoked error.msg = %s", e.toString()));
		}
	}
	
	/**
	 * Wall-clock milliseconds since the Unix epoch, so the value can jump if the device clock
	 * changes.
	 */
	public long getSystemTS() {
		return System.currentTimeMillis();
	}
	
	// ----------------------------------------------------------------------
		/*
		 * 调用Android的AlertDialog
		 */
		public void showAndroidDialog(
				final String title, final String msg, final String gameObjName, final String methodName) {
			Log.i(TAG, "-------------->showAndroidDialog is invoked");
			// Built and shown on the calling thread, unlike the quit dialogs, so callers must
			// already be on the UI thread.
			AlertDialog.Builder eBuilder = new AlertDialog.Builder(instance().getActivity());
			eBuilder.setTitle(title);
			eBuilder.setMessage(msg);
			// The listener runs only on cancel, such as back press or an outside tap, since no
			// buttons are added; Unity then receives methodName on gameObjName with an empty
			// string. With a null gameObjName, cancelling sends nothing.
			if (gameObjName != null) {
				eBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						UnitySendMessage(gameObjName, methodName, "");
					}
				});
			}
			eBuilder.show();
		}
		/**
		 * Static and shared by both showQuitGameDialog overloads, so at most one quit dialog is
		 * open across them.
		 */
		private static boolean isOpenQuitGameDialog = false; 
		
		public void showQuitGameDialog(final String AppName){//退出游戏弹出框提示
			// Set before the dialog is posted, so repeated calls made before the UI thread runs
			// are also dropped.
			if(isOpenQuitGameDialog)
			{
				return;
			}
			isOpenQuitGameDialog = true;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					AlertDialog.Builder eBuilder = new AlertDialog.Builder(getActivity());
					eBuilder.setTitle(AppName);
					eBuilder.setMessage("确定要退出吗？");
					
					// The positive slot is labelled as cancel and the negative slot as confirm;
					// each handler clears the flag so the next request can show a dialog again.
					eBuilder.setPositiveButton("取消", new AlertDialog.OnClickListener(){  
				        public void onClick(DialogInterface dialog, int which) {  
				        	isOpenQuitGameDialog = false;
				        	dialog.dismiss();
				        }  
				    });
					
					eBuilder.setNegativeButton("确定", new AlertDialog.OnClickListener(){  
				        public void onClick(DialogInterface dialog, int which) {  
				        	isOpenQuitGameDialog = false;
				        	dialog.dismiss();
				        	// Ends the whole process at once; nothing after this line or in later
				        	// queued UI work runs.
				        	System.exit(0);
				        } 
				    });
					
					// Back press and outside taps are disabled so that the dialog can only close
					// through a button; otherwise the flag would stay true and block every later
					// quit dialog.
					eBuilder.setCancelable(false);
					AlertDialog eAlertDialog = eBuilder.create();
					eAlertDialog.show();
				}
			});
		}
		
		public void showQuitGameDialog(final IMsgCallback msgCallback, final String AppName,final String Msg,final String CancelStr,final String ExitStr){//退出游戏弹出框提示
			if(isOpenQuitGameDialog)
			{
				return;
			}
			isOpenQuitGameDialog = true;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					AlertDialog.Builder eBuilder = new AlertDialog.Builder(getActivity());
					eBuilder.setTitle(AppName);
					eBuilder.setMessage(Msg);
					
					eBuilder.setPositiveButton(CancelStr, new AlertDialog.OnClickListener(){  
				        public void onClick(DialogInterface dialog, int which) {  
				        	isOpenQuitGameDialog = false;
				        	dialog.dismiss();
				        	// The callback runs before System.exit in the exit handler, so it must
				        	// finish its work synchronously.
				        	if(msgCallback!=null){
				        		msgCallback.OnClickCancelQuitGameBtn();//取消按钮回调
				        	}
				        }  
				    });
					
					eBuilder.setNegativeButton(ExitStr, new AlertDialog.OnClickListener(){  
				        public void onClick(DialogInterface dialog, int which) {  
				        	isOpenQuitGameDialog = false;
				        	dialog.dismiss();
				        	if(msgCallback!=null){
				        		msgCallback.OnClickQuitGameBtn();//退出按钮回调
				        	}
				        	System.exit(0);
				        } 
				    });
					
					eBuilder.setCancelable(false);
					AlertDialog eAlertDialog = eBuilder.create();
					eAlertDialog.show();
				}
			});
		}
		
		// 调整屏幕亮度
			public void setBrightness(final String brightnessVal){
				// The string is parsed on the UI thread, so a non-numeric value throws there, not
				// in the caller.
				instance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						float brightness = Float.parseFloat(brightnessVal);
						Window window =getActivity().getWindow(); 
						WindowManager.LayoutParams attribute = window.getAttributes(); 
						// -1 is tested first and hands brightness back to the system setting.
						// Other values use a 0 to 255 scale: "128" gives 128/255 ≈ 0.502 and "255"
						// gives 1.0, while "0" or any negative other than -1 is raised to 1,
						// giving 1/255.
						if (brightness == -1) 
						{ 
							attribute.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE; 
						} 
						else 
						{ 	
							attribute.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255;
						} 
						window.setAttributes(attribute);
						Log.i("亮度值改变", String.valueOf(brightness));
					}
				});
			}	
		
		// ----------------------------------------------------------------------
		public long GetMen_Tolal()
		{
			// Passes through the value from Tools.getmem_TOLAL() unchanged.
			return Tools.getmem_TOLAL();
		}
		//是否自动退出,手机内存不超过1G或CPU为单核
		public boolean isAutoExitGame()
		{
			long memTotal = Tools.getmem_TOLAL();//手机内存大小
			Log.e(TAG, "--------------->total MEM:"+memTotal+"   M:"+(memTotal/1024));
			// Integer division: 1048576 gives 1024, and 1049599 also gives 1024, both of which
			// return true; 1049600 gives 1025, which returns false unless Tools reports exactly
			// one core.
			if((memTotal/1024)<=1024 || Tools.getCPUCoresNum() == 1){
				return true;
			}
			else{
				return false;
			}
		}
		//Toast 提示
		public void makeToast(final String msg,final String timeLenType) {
			Log.i(TAG, String.format("-------------------->makeToast is invoked. params msg = %s timeLenType = %s", msg, timeLenType));
			// A null message or a blank type string shows nothing at all.
			if (msg == null || timeLenType == null || "".equals(timeLenType.trim())) {
				return;
			}
			int timeLen = Toast.LENGTH_SHORT; //默认Toast显示时长
			// Unparseable input keeps LENGTH_SHORT.
			try {
				timeLen = Integer.parseInt(timeLenType);
			} catch (Throwable e) {
			}
			// Only the value of Toast.LENGTH_LONG ("1") selects the long toast; any other number,
			// such as "5", falls back to short.
			if (timeLen == Toast.LENGTH_LONG) {
				instance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				});

			} else {
				instance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}
				});
				
			}

		}
		//删除APK
		public void DelApk(File file)
		{
			// Deletes only regular files; a directory or a missing path is left alone, and the
			// result of delete() is ignored.
			if (file.exists()) {   
		         if (file.isFile()) {    
		        	 file.delete();
		             return;
		         }
		     }
		}
		//反馈检查升级是否成功,0:失败 1:成功
		public void SendUnityIsExistenceAPKOK(int flag)
		{
			// Unity receives a JSON string such as {"mFlag":1} on object "Main", method
			// "CheckUpdateBack".
			JSONObject obj = new JSONObject();
			try {
				obj.put("mFlag", flag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			UnitySendMessage("Main", "CheckUpdateBack", obj.toString());
		}
		//检查安装包是否存在，并且MD5校验通过的情况
		public void IsExistenceAPKOK(String sname,String fileName,final String md5) throws FileNotFoundException
		{
			// Reports asynchronously through SendUnityIsExistenceAPKOK instead of returning a
			// value. When storage is mounted and the file exists, the hash runs on a new thread
			// and the message is sent from that thread. In every other case 0 is sent at once on
			// the calling thread.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                String dir = Environment.getExternalStorageDirectory()+"/";
                String newPath  = dir+sname;
                String downloadPath = newPath+"/"+fileName; 
                File filedir = new File(newPath);
                // mkdir creates only the last path segment, so sname must name a single folder
                // directly under the external storage root.
                if(!filedir.exists())
                {
                	filedir.mkdir();
                }

                Log.e(TAG, "IsExistenceAPK OK  is invoked. params -->"+downloadPath);
                final File file = new File(downloadPath);
                if (file.exists()) {   
                	new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String fileMd5 = getMd5ByFile(file);
								// The comparison ignores case, so an upper-case hex md5 also
								// matches. A null md5, or a null hash when the read failed, goes
								// to the else branch, which deletes the file and reports 0.
								if(fileMd5 != null && fileMd5.equalsIgnoreCase(md5)){
									Log.e(TAG, "true MD5 = "+fileMd5);
									SendUnityIsExistenceAPKOK(1);//校验通过
								}else{
									Log.e(TAG, "false MD5 = "+fileMd5);
									DelApk(file);//删除错误包
									SendUnityIsExistenceAPKOK(0);
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					}).start();
                }
                else
                {
                	SendUnityIsExistenceAPKOK(0);//文件不存在
                }
            }
            else
            {
            	Log.e(TAG, "IsExistenceAPKOK  is invoked. -->SD卡不存在");
            	SendUnityIsExistenceAPKOK(0);//SD卡不存在
            }
		}

		public boolean IsExistenceAPK( String sname,String fileName)
		{
			//sname:保存到本地的文件夹名字   fileName:保存文件名字
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                String dir = Environment.getExternalStorageDirectory()+"/";
                String newPath  = dir+sname;
                String downloadPath = newPath+"/"+fileName; 
                File filedir = new File(newPath);
                if(!filedir.exists())
                {
                	filedir.mkdir();
                }

                Log.e(TAG, "IsExistenceAPK  is invoked. params -->"+downloadPath);
                File file = new File(downloadPath);
                // Returns true whenever the file exists, even if it does not parse as an APK; the
                // package details are only logged.
                if (file.exists()) {   
                	long fileSize = file.length();
               	 	// getPackageArchiveInfo returns null for a file it cannot parse, which skips
               	 	// the logging.
               	 	PackageInfo pInfo = this.getActivity().getPackageManager().getPackageArchiveInfo(downloadPath, PackageManager.GET_ACTIVITIES);
	           	    if(pInfo!=null)
	           	    {
	           	    	ApplicationInfo appInfo = pInfo.applicationInfo;
	           	    	appInfo.sourceDir = downloadPath;
	           	    	appInfo.publicSourceDir = downloadPath;
	           	    	String packagename = appInfo.packageName;
	        		    String version = pInfo.versionName;
	        		    Log.e(TAG, "packageName = " + packagename + "  version = " + version + " len = " + fileSize);
	        		}
                	return true;
                }
                else
                {
                	return false;
                }
            }
            else
            {
            	Log.e(TAG, "IsExistenceAPK  is invoked. -->SD卡不存在");
            	return false;
            }
		}

		/**
		 * The destination resolves to the public directory of type dirPath under external storage,
		 * so IsExistenceAPK(dirPath, apkname) checks the same path when dirPath is a single folder
		 * name.
		 */
		public void downloadNewVersionApk(String downUrl, String apkname, String dirPath) {
			
			//创建下载对象
	        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
	        //downUrl 是下载地址
	        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));  

	        //dirPath ： 公共目录类型
	        //apkname ： 下载的名字
	        request.setDestinationInExternalPublicDir(dirPath,apkname);
	        // The download id returned by enqueue is discarded, so its progress cannot be queried
	        // from here.
	        downloadManager.enqueue(request);
		}
		
		/**
		 * Streams the file through MD5 in 1024-byte chunks and returns lower-case hex. Any
		 * failure, including a missing file, is caught inside, so null is returned instead of the
		 * declared FileNotFoundException.
		 */
		public static String getMd5ByFile(File file) throws FileNotFoundException {  
	        String value = null;  
	        try (FileInputStream in = new FileInputStream(file)) {  
	            MessageDigest digester = MessageDigest.getInstance("MD5");  
	            byte[] bytes = new byte[1024];  
	            // read all file content  
	            int byteCount;  
	            // Only the byteCount bytes actually read are hashed, so a short final chunk does
	            // not add stale bytes from the buffer.
	            while ((byteCount = in.read(bytes,0,1024)) != -1) {  
	                digester.update(bytes, 0, byteCount);  
	            }  
	            BigInteger bi = new BigInteger(1, digester.digest());  
	            // 补齐前导0, 保持32位
	            value = String.format("%032x", bi);  
	            System.out.println("文件md5值：" + bi.toString(16));  
	        } catch (FileNotFoundException e) {
				e.printStackTrace();
	        } catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
	        } catch (IOException e) {
				e.printStackTrace();
			}
	       
	        return value;  
	    }
		/**
		 * Uses the same root/sname/fileName layout as IsExistenceAPK. A missing file is silently
		 * ignored.
		 */
		public void openFile(String sname, String fileName){
			
            String dir = Environment.getExternalStorageDirectory()+"/";
            String newPath  = dir+sname;
            String downloadPath = newPath+"/"+fileName; 
            File file = new File(downloadPath);
            if (file != null && file.exists()) {  
                 Intent intent = new Intent(Intent.ACTION_VIEW);  
                 Uri contentUri;
                 
                 // android 7.0 及以上通过 FileProvider 提供文件
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                 {
                	   Log.i(TAG, "判断版本大于等于7.0");
                	   contentUri = FileProvider.getUriForFile(
				        		TSBasePlugin.instance().getActivity(),
				                "com.ralbelia.sGame.fileprovider", file);
				       intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                 }else{
                	 Log.i(TAG, "判断版本<7.0");
                	 contentUri = Uri.fromFile(file);
                 }
                 
                 intent.setDataAndType(contentUri, "application/vnd.android.package-archive");  
                 getActivity().startActivity(intent);   
			}
		}
		
		/**
	     * 获取App应用版本信息
	     *
	     * @param conText
	     * @return String
	     */
	    private static String getAppVersionName(Context conText) {

	        PackageInfo info;
	        String versionName = "";
	        try {
	            // The package manager comes from conText, but the package name comes from the
	            // singleton's activity. A failure or a null or empty versionName yields "".
	            info = conText.getPackageManager().getPackageInfo(instance().getActivity().getPackageName(), 0);
	            versionName = info.versionName;
	            if (TextUtils.isEmpty(versionName)) {
	                versionName = "";
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return versionName;
	    }
	    
	    /**
	     * 获取设备信息
	     * @return
	     */
	    public static String getDeviceInfo() {
	        // Produces text such as "Device:X OS Version:Y AppVersion:Z"; AppVersion is empty when
	        // the version lookup fails.
	        String deviceInfo = String.format("Device:%s OS Version:%s AppVersion:%s", Build.MODEL, Build.VERSION.RELEASE,
	                getAppVersionName(instance().getActivity()));
	        Log.e(TAG, "-------------->getDeviceInfo invoked. info:"+deviceInfo);
	        return deviceInfo;
	    }
	    
	    /**
	     * 注册异常监听
	     * @param host
	     */
	    public void registerException(String host) {
			Log.e(TAG, "-------------->registerException invoked. host:"+host);
			// Hands the current activity and host string to MyCrashHandler's singleton.
			MyCrashHandler.instance().init(getActivity(), host);
		}
	    
	    public void showDownloadNewVersionDialog(final String title, final String msg, final String url) {
	    	Log.e(TAG, String.format("showDownloadNewVersionDialog is invoked.params title:%s msg:%s url:%s", title,msg,url));
			// The AutoInstaller dialog is created inside runOnUiThread, so this method may be
			// called from any thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AutoInstaller(getActivity()).showUpdateDialog(title, msg, url);
				}
			});
			
		}
	    
	    
		public int GetNetWorkType() {
			// Returns one of the TYPE_ codes below.
			int rt=CheckNetWorkType(getActivity());
			Log.e(TAG, "GetNetWorkType invoked,rt:"+rt);
			return rt;
			
		}
		
		private boolean isFastMobileNetwork(Context context) {  
		    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		    // Sorts the radio technology into fast (true) or slow (false); any type not listed
		    // here, including newer ones, falls into default and counts as slow.
		    switch (telephonyManager.getNetworkType()) {  
		        case TelephonyManager.NETWORK_TYPE_1xRTT:  
		            return false; // ~ 50-100 kbps  
		        case TelephonyManager.NETWORK_TYPE_CDMA:  
		            return false; // ~ 14-64 kbps  
		        case TelephonyManager.NETWORK_TYPE_EDGE:  
		            return false; // ~ 50-100 kbps  
		        case TelephonyManager.NETWORK_TYPE_EVDO_0:  
		            return true; // ~ 400-1000 kbps  
		        case TelephonyManager.NETWORK_TYPE_EVDO_A:  
		            return true; // ~ 600-1400 kbps  
		        case TelephonyManager.NETWORK_TYPE_GPRS:  
		            return false; // ~ 100 kbps  
		        case TelephonyManager.NETWORK_TYPE_HSDPA:  
		            return true; // ~ 2-14 Mbps  
		        case TelephonyManager.NETWORK_TYPE_HSPA:  
		            return true; // ~ 700-1700 kbps  
		        case TelephonyManager.NETWORK_TYPE_HSUPA:  
		            return true; // ~ 1-23 Mbps  
		        case TelephonyManager.NETWORK_TYPE_UMTS:  
		            return true; // ~ 400-7000 kbps  
		        case TelephonyManager.NETWORK_TYPE_EHRPD:  
		            return true; // ~ 1-2 Mbps  
		            /*
		             * 电信3G c电信 
		             */
		        case TelephonyManager.NETWORK_TYPE_EVDO_B:  
		            return true; // ~ 5 Mbps  
		        case TelephonyManager.NETWORK_TYPE_HSPAP:  
		            return true; // ~ 10-20 Mbps  
		        case TelephonyManager.NETWORK_TYPE_IDEN:  
		            return false; // ~25 kbps   
		        case TelephonyManager.NETWORK_TYPE_LTE:  
		            return true; // ~ 10+ Mbps  
		            // Unknown  
		        case TelephonyManager.NETWORK_TYPE_UNKNOWN:  
		            return false;  
		        default:  
		            return false;  
		    }  
		}  
		/**
		 * These are compared with the preferred-APN user field or the lower-cased extra info of
		 * the active network.
		 */
		final static public String CMWAP = "cmwap";  
		final static public String CMNET = "cmnet";  
		final static public String WAP_3G = "3gwap";  
		final static public String UNIWAP = "uniwap";  
		final static public String UNINET = "uninet";  
		final static public String CTWAP = "ctwap";  
		final static public String CTNET = "ctnet";   
		final static public String NET_3G = "3gnet";   
		
		/**
		 * Result codes of CheckNetWorkType. Each operator group pairs a fast code with a _2G code,
		 * chosen by isFastMobileNetwork.
		 */
		final static public int TYPE_NET_WORK_DISABLE = 0;  
		// wifi  
		final static public int TYPE_WIFI = 1;  
		// 电信  
		final static public int TYPE_CT_WAP = 2;  
		final static public int TYPE_CT_NET = 3;  
		final static public int TYPE_CT_WAP_2G = 4;  
		final static public int TYPE_CT_NET_2G = 5;  
		// 移动  
		final static public int TYPE_CM_WAP = 6;
		final static public int TYPE_CM_NET = 7;
		final static public int TYPE_CM_WAP_2G = 8;
		final static public int TYPE_CM_NET_2G = 9;
		
		
		// 联通  
		final static public int TYPE_CU_WAP = 10;  
		final static public int TYPE_CU_NET = 11; 	
		final static public int TYPE_CU_WAP_2G=12;
		final static public int TYPE_CU_NET_2G=13;
		
		final static public int TYPE_OTHER = 14;  
		
		
		/**
		 * Order matters: no usable network gives 0 and WiFi gives 1. For mobile networks the
		 * preferred-APN user prefix is checked first and returns at once, then the extra info is
		 * matched exactly. Everything else, including other connection types, null extra info, no
		 * match, or any exception, gives TYPE_OTHER.
		 */
		@SuppressLint("DefaultLocale") 
		private int CheckNetWorkType(Context context) {  
		    
		    int type=TYPE_OTHER;  
		    boolean fast=true;  
		    try {  
		        ConnectivityManager conn_manager = (ConnectivityManager) context  
		                .getSystemService(Context.CONNECTIVITY_SERVICE);  
		        NetworkInfo info = conn_manager.getActiveNetworkInfo();  
		        // 判断网络是否是可用状态  
		        if (info != null && info.isAvailable()) {  
		            // 区分是 wifi 还是 移动/联通/电信网络  
		            int netType = info.getType();  
		            Log.i("type", "networkType "+netType);
		            if (netType == ConnectivityManager.TYPE_WIFI) {  
		                type=TYPE_WIFI;  
		            }  
		            else if(netType==ConnectivityManager.TYPE_MOBILE){//如果是移动网络  
		            	// Computed before the APN lookup so that every mobile branch can choose
		            	// between its fast and _2G code.
		            	fast=isFastMobileNetwork(context);  
		            	// Reads the preferred APN row through the content resolver; a null cursor
		            	// skips straight to the extra-info match.
		            	Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
						if(c != null) { 
							try {
								c.moveToFirst();
								String user = c.getString(c.getColumnIndex("user"));
								if(!TextUtils.isEmpty(user)) {
									// This is a prefix match, unlike the exact equals used on
									// extraInfo below; "ctwap" with fast true returns 2, with fast
									// false returns 4.
									if(user.startsWith(CTWAP)) {
										return fast?TYPE_CT_WAP:TYPE_CT_WAP_2G;
									} else if(user.startsWith(CTNET)) {
										return fast?TYPE_CT_NET:TYPE_CT_NET_2G;
									}
								}
							} finally {
								// The finally block closes the cursor on both the early returns
								// and the fall-through.
								c.close();
							}
						}
		                // Null extra info ends the check with the default TYPE_OTHER.
		                String extraInfo=info.getExtraInfo();  
		                if(extraInfo==null){  
		                	return type;
		                }  
		                // Lower-casing lets "CMNET" match the lower-case constants; values that
		                // match none of them leave type at TYPE_OTHER.
		                extraInfo=extraInfo.toLowerCase();  
		                if(extraInfo.equals(CMWAP)){  
		                        type=fast?TYPE_CM_WAP:TYPE_CM_WAP_2G;  
		                }  
		                else if(extraInfo.equals(CMNET)){  
		                        type=fast?TYPE_CM_NET:TYPE_CM_NET_2G;  
		                }  
		                else if(extraInfo.equals(UNIWAP)){  
		                        type=fast?TYPE_CU_WAP:TYPE_CU_WAP_2G;  
		                }  
		                else if(extraInfo.equals(UNINET)){  
		                        type=fast?TYPE_CU_NET:TYPE_CU_NET_2G;  
		                }   
		            }  
		        }   
		        else{  
		            // Reached when there is no active network or it is not available.
		            type=TYPE_NET_WORK_DISABLE;   
		        }  
		    } catch (Exception e) {  
		    	e.printStackTrace();
		        // Any exception, such as a system service returning null, gives TYPE_OTHER rather
		        // than an error.
		        type=TYPE_OTHER;  
		    }  
		    return type;  
		}  
		
		/**
		 * Public and not final, so any code can replace the URI that CheckNetWorkType queries.
		 */
		public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carries/preferapn");
		
		
		/**
		 * Parses an APK file that is not installed and logs its package name, version name and
		 * label, then its byte length if the file exists.
		 */
		public void apkInfo(String apkFilename, Context context) {  
	        PackageManager pm = context.getPackageManager();
	        PackageInfo info = pm.getPackageArchiveInfo(apkFilename, PackageManager.GET_ACTIVITIES);  
	        if(info!=null){  
	          ApplicationInfo appInfo = info.applicationInfo;  
	          // Pointing sourceDir and publicSourceDir at the archive lets the package manager
	          // load the label and icon from the uninstalled file.
	          appInfo.sourceDir = apkFilename;
	          appInfo.publicSourceDir = apkFilename;
	          String appName = pm.getApplicationLabel(appInfo).toString();
	          String packageName = appInfo.packageName;  
	          String appStorePath = appInfo.publicSourceDir;
	          String versionName=info.versionName;  
	          Drawable icon = pm.getApplicationIcon(appInfo);// 得到图标信息  
	          Drawable apk_icon = appInfo.loadIcon(pm);
	          Log.i(TAG, String.format("PkgInfo: %s", String.format("PackageName:%s, Vesion: %s, AppName: %s", packageName, versionName, appName)));
	        }
	          
	        File file = new File(apkFilename);
	        if (file.exists()) {   
	        	long fileSize = file.length();
	        	Log.e("apkinfo", String.format("len: %s", fileSize));
	        }
	    } 
		
		/**
		 * The first parse of "abc" throws NumberFormatException, which is caught and logged.
		 */
		public void createBug() {
			Log.e(TAG, "--------->>>>>>>>>>>CreateBug invoked.");	
		    try{
		    	int someInt = Integer.parseInt("abc");
		    }
		    catch(NumberFormatException e){
		    	Log.e(TAG, "--------->>>>>>>>>>>CreateBug Exception."+e.toString());	
		    }
		    // This second parse is not caught, so NumberFormatException always reaches the caller
		    // and the log line after it never runs.
		    int someInt = Integer.parseInt("abc");
		    Log.e(TAG, "--------->>>>>>>>>>>CreateBug Exception.");		    
		}
}
