/*
 * Downloads an APK from a URL into the external "download" folder as the file "CQB_temp", shows
 * progress in a horizontal dialog, and then hands the finished file to the system installer.
 * showUpdateDialog is the entry point: it checks connectivity and the URL, stores the title and
 * URL, starts the download through downloadTheFile, and then builds the dialog. The download runs
 * in doDownloadTheFile on a worker thread, which writes progress into the shared dialog field and
 * finally dismisses it. The constructor reads the host app's own version, so versionCode and
 * versionName are filled before any other call.
 */
package com.ralbelia.plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoInstaller {
	private static final String TAG = "AutoInstaller";
    private ProgressDialog dialog;
    /**
     * Used for the version lookup, the connectivity check, the progress dialog and starting the
     * installer activity.
     */
    public Activity activity = null;
    /**
     * Filled by getCurrentVersion during construction, and left at 0 and "" if the package lookup
     * fails.
     */
    public int versionCode = 0;
    public String versionName = "";
    
	
    /**
     * The last URL passed to downloadTheFile, compared against the next request to spot a repeat
     * of the same path.
     */
    private String currentFilePath = "";
    /**
     * Private and read only by delFile in this class; it starts empty.
     */
    private String currentTempFilePath = "";
    
    /**
     * Default download location, replaced by showUpdateDialog before any download starts.
     */
    private String strURL = "http://127.0.0.1:81/ApiDemos.apk";
    private String apkName = "";
    /**
     * Reset at the start of every download and checked after each chunk, so setting it ends the
     * copy loop without installing.
     */
    private boolean cancelUpdate = false;

    public AutoInstaller(Activity a){
    	activity = a;
    	
    	getCurrentVersion();
    }
    
    
    
    /**
     * Does nothing when external storage is not mounted; otherwise it copies the response body in
     * 1 KB chunks and launches the installer only after end of stream. Network and file errors
     * propagate to the caller.
     */
    private void doDownloadTheFile(String strPath) throws Exception{
        cancelUpdate = false;
        int fileSize = 0;
        int readSize = 0;
        int newPercent = 0;
        boolean isLoadingFinish = false;
        Log.i(TAG, "getDataSource()");

        //判断SD卡是否已挂载
        String storageState = Environment.getExternalStorageState();       
        if(storageState.equals(Environment.MEDIA_MOUNTED)){
            String strMainSdDir = Environment.getExternalStorageDirectory() + "/";
            String strDownDir = strMainSdDir+"download";

            // 得到文件的大小
            URL myURL = new URL(strPath);
            HttpURLConnection conn = (HttpURLConnection) myURL.openConnection(); 
            conn.connect();
            // The total byte count, used as the denominator for the progress percentage.
            fileSize = conn.getContentLength(); 
            InputStream is = conn.getInputStream(); 

            //下载当前文件
            File myDownDir = new File(strDownDir);
            if(!myDownDir.exists()){
                // mkdir creates only the last path level, and here the parent is the storage root.
                myDownDir.mkdir();
            }                        
            // Because the name is fixed, every download overwrites the previous temp file.
            File myFile = new File(strDownDir, "CQB_temp");
            
            FileOutputStream fos = new FileOutputStream(myFile);
            byte[] buffer = new byte[1024];  
            int numread;  
            do{                    
                numread = is.read(buffer);              
                readSize +=numread;
                // For example, 51200 of 102400 bytes gives 50; any value of 99 or more is shown as
                // 100 so the bar fills just before completion.
                newPercent = (int)((float)readSize/fileSize * 100);
                // 接近完成时直接显示100%
                if (newPercent >= 99)
                	newPercent = 100;
                dialog.setProgress(newPercent);
                // read returns -1 at end of stream, and this is the only place that sets
                // isLoadingFinish, so a cancelled loop never reaches the installer.
                if(numread <= 0 ){                   
                    isLoadingFinish=true;
                    dialog.setProgress(100);
                    break;   
                }
                fos.write(buffer,0,numread);  
            }while(!cancelUpdate);
           
            fos.close();  
            is.close();
            dialog.dismiss();
            if(isLoadingFinish)
            {       
                // The file is opened again at the same path, and the method returns without
                // launching anything if it has disappeared.
                File apkFile = new File(strDownDir, "CQB_temp");
            	if(!apkFile.exists()){
            		return;
            	}
            	
            	Intent i = new Intent(Intent.ACTION_VIEW);
            	Uri data;
            	
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果API大于等于7.0，需要使用FileProvider
            		Log.i(TAG, "判断版本大于等于7.0");
                    data = FileProvider.getUriForFile(
                			TSBasePlugin.instance().getActivity(),
                            "com.ralbelia.sGame.fileprovider",
                            apkFile);
                    // Without this flag the installer could not read the content URI.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                	Log.i(TAG, "判断版本<7.0");
                    // Before 7.0 a plain file URI is accepted by the installer.
                    data = Uri.fromFile(apkFile);
                }
            	
        	    // This MIME type makes the system route the intent to the package installer.
        	    i.setDataAndType(data, "application/vnd.android.package-archive");
        	    
                activity.startActivity(i);
            }
        }
        
        
    }
    
    /**
     * When strPath equals the previous URL, the download first runs on the calling thread. In
     * every case the path is then recorded and a download is started on a new thread, and
     * exceptions from the synchronous run are only printed.
     */
    private void downloadTheFile(final String strPath){
    	try{
    		if (strPath.equals(currentFilePath))
    		{
    			doDownloadTheFile(strPath);
    		}
    		
    		currentFilePath = strPath;
    		
    		Runnable r = new Runnable(){
                @Override
                public void run() {
                    try {
                    	doDownloadTheFile(strPath);
                    } catch (Exception e) {
                        // Errors on the worker thread are logged and go no further.
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            };
            new Thread(r).start();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    
    private void getCurrentVersion(){
        PackageManager pm = activity.getPackageManager();
        
        try {
            // Flags of 0 are enough to get versionCode and versionName; NameNotFoundException
            // leaves the defaults in place.
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true only when an active network exists and is connected; any exception while
     * querying, for example a missing permission, yields false.
     */
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return (info != null && info.isConnected());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 删除临时文件
     */
    public void delFile()
    {
    	// The message is logged before the existence check, so it appears even when nothing is
    	// deleted, and the result of delete is ignored.
    	Log.i(TAG, "The TempFile("+currentTempFilePath+") was deleted.");
    	File file=new File(currentTempFilePath);
    	if(file.exists()){
    		file.delete();
    	}
    }

    /**
     * Runs these checks in order: connectivity, then a non-empty URL. Only when both pass does the
     * download start, followed by creation of the progress dialog.
     */
    public void showUpdateDialog(String apk_name, String app_name, final String apk_url) {        
        if (!isNetworkAvailable(activity)) {
        	TSBasePlugin.instance().makeToast("网络连接失败。不能更新！","0" );
        	return;
        }
        
        // A null or empty URL shows the failure toast and downloads nothing.
        if ((apk_url != null) && (!"".equals(apk_url))){
            apkName = apk_name;
            strURL = apk_url;
    		
            downloadTheFile(strURL);
            // downloadTheFile returns right after starting its worker thread, so this dialog is
            // built while the download is already running.
            showWaitDialog();
    	}
    	else{
    		TSBasePlugin.instance().makeToast("下载失败，请联系客服人员。","0" );
    	}
    }
    
    /**
     * 显示下载等待对话框...
     */
    public void showWaitDialog(){
    	//显示下载提示等待提示
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(apkName);
        dialog.setMessage("更新中...");
        // A maximum of 100 matches the percentage scale computed in doDownloadTheFile.
        dialog.setMax(100);
        // Because the dialog is not cancelable, the back key cannot close it, and only
        // doDownloadTheFile dismisses it.
        dialog.setCancelable(false);//是否响应返回键
        dialog.show();
    }
}
