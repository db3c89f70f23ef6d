/*
 * Installs a singleton uncaught-exception handler that reports crashes over HTTP. init stores the
 * report URL in Host and registers the handler; uncaughtException builds a JSON report and passes
 * it to the UpBug AsyncTask, which calls postFile to send it as the multipart string field "bug".
 * Static helpers check for mounted external storage and save a bitmap as PNG, and takeScreenShot
 * always returns null.
 */
package com.ralbelia.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";

	/**
	 * Created eagerly, and no shown code sets this field to null, so instance() always returns
	 * this object.
	 */
	private static MyCrashHandler crashHandler=new MyCrashHandler();
	/**
	 * Report URL for UpBug; it stays empty until init runs.
	 */
	private static String Host="";


	private Throwable ThrEx;

	private MyCrashHandler(){}

	public static boolean hasSdcard(){
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static MyCrashHandler instance()
	{
		if(crashHandler==null){
			crashHandler=new MyCrashHandler();
		}
		return crashHandler;
	}

    /**
     * Saves into pFolderName under the external storage root when mounted, otherwise under the
     * app's files directory. For example, folder "shots" and name "a" give <root>/shots/a.png.
     * Returns that path, or null on a file error, and mkdir creates only one directory level.
     */
    public static  String savePic(Bitmap pBitmap,Context pActivity,String pFolderName,String pFileName)
    {
        boolean binSDCard=hasSdcard();        
        String pFileTemp = "";
        
        if(!binSDCard)
        {
            Toast.makeText(pActivity, "\u00fb\ufffd\ufffdSD\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			File folder_file=new File(pActivity.getFilesDir().toString()+"/"+pFolderName);
			if(!folder_file.exists()){
				folder_file.mkdir();
			}
			pFileTemp = folder_file.toString() + "/" + pFileName +".png";
        }
        else
        {
			File folder_file=new File(Environment.getExternalStorageDirectory().toString()+"/"+pFolderName);
			if(!folder_file.exists()){
				folder_file.mkdir();
			}
			pFileTemp = folder_file.toString() + "/" + pFileName +".png";
		}
        
        try {
            FileOutputStream mFileOutputStream = new FileOutputStream(pFileTemp);
            if (mFileOutputStream != null) {
				// PNG is lossless, so Android ignores the quality value of 90.
				pBitmap.compress(Bitmap.CompressFormat.PNG, 90,
						mFileOutputStream);
                
                mFileOutputStream.flush();
                mFileOutputStream.close();
                System.out.println("pBitmap \ufffd\u0279\ufffd");
                
                return pFileTemp;
            }
             
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }    
        
        return null;
    }
	
	public static Bitmap takeScreenShot(Activity activity){
        return null;
    }

	public void init(Context ctx, String host){
		Host = host;
		// Replaces the process-wide default handler; this class keeps no reference to the handler
		// it replaces.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Pairs filepaths[i] with _fileFields[i] and _values[i] with _fields[i], so each name array
	 * must be at least as long as its value array. Any failure inside the try is logged and yields
	 * null; otherwise it returns the response body decoded as UTF-8.
	 */
	public String postFile(String[] filepaths, String[] _fileFields, String posturl,
			String[] _values, String[] _fields) throws ClientProtocolException,
			IOException, JSONException {
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.protocol.version",
				HttpVersion.HTTP_1_1);

		HttpPost httppost = new HttpPost(posturl);
		String data = null;
		try {
			File[] files = new File[filepaths.length];
			for (int i = 0; i < files.length; i++) {
				files[i] = new File(filepaths[i]);
			}
			MultipartEntity mpEntity = new MultipartEntity();
			FileBody[] filebodys = new FileBody[filepaths.length];
			for (int i = 0; i < filebodys.length; i++) {
				filebodys[i] = new FileBody(files[i]);
			}
			for (int i = 0; i < filebodys.length; i++) {
				mpEntity.addPart(_fileFields[i], filebodys[i]);
			}

			if (_values != null && _values.length > 0) {
				for (int i = 0; i < _values.length; i++) {
					StringBody value = new StringBody(_values[i]);
					mpEntity.addPart(_fields[i], value);

				}
			}
			httppost.setEntity(mpEntity);
			Log.e(TAG, "executing request " + httppost.getRequestLine());
			HttpResponse response;

			response = httpClient.execute(httppost);

			HttpEntity resEntity = response.getEntity();
			data = EntityUtils.toString(resEntity, "utf-8");
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return data;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		ThrEx=e;
		Log.e(TAG, e.toString());
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	    String m_time = sDateFormat.format(new Date());
	    String detail="";
		JSONObject json=new JSONObject();
		try {
			json.put("device", TSBasePlugin.getDeviceInfo());
			// detail is built before fillInStackTrace below, which replaces the throwable's stack
			// with the current one, so this order keeps the original frames in callStackSymbols.
			for(int i = 0; i < ThrEx.getStackTrace().length; i ++){
				detail += ThrEx.getStackTrace()[i].toString();
			}
			json.put("callStackSymbols",detail);
			json.put("name",ThrEx.fillInStackTrace());
			json.put("reason", ThrEx.getLocalizedMessage());
			json.put("time", m_time);
			json.put("Exception", e.toString());
		} catch (JSONException e1) {
			Log.e(TAG, e1.toString());
		}

		// The upload runs asynchronously, and this method returns right after starting it, without
		// passing the crash on to any other handler.
		new UpBug().execute(Host,json.toString());
	}

	/**
	 * Expects params[0] to be the report URL and params[1] the JSON text, and returns the server
	 * response or null.
	 */
	class UpBug extends AsyncTask<String, Integer, String> {
		String webURL;
		String bugMsg;
		String data;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			webURL = params[0];
			bugMsg = params[1];
			data = null;
			try {
				Log.e(TAG, bugMsg);
				// The empty file array means no file parts are added and "fileField" is never
				// used; the request carries only the "bug" string part.
				data = postFile(new String[]{}, new String[] {"fileField"}, webURL,
						new String[]{bugMsg}, new String[]{"bug"});
			} catch (Throwable e) {
				Log.e(TAG, e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("onPostExecute: " + result);
		}

	}




}
