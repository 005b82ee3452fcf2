/*
 * Static bridge between the native game side and Android for ads, analytics, store and share
 * intents, vibration and screenshot files. initData must run first: it stores the activity, the ad
 * container and the Firebase instance, and creates the AdmobLibrary. The ad methods check
 * mAdmobLib for null, so before initData they do nothing or return 0 or false. Most other methods
 * use m_activity directly and need initData to have run. The native onBannerShow and
 * onInterstitialClosed are implemented on the native side.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FunctionLibrary {
	//在初始化数据时调用
	static Activity m_activity;
	/**
	 * Used only as a source of a Context for the external cache directory when sharing an image.
	 */
	private static FrameLayout m_frameTarget;
	private static String m_umengId;
	private static FirebaseAnalytics mFirebaseAnalytics;
	
	/**
	 * Tries three sources in order and returns the first non-empty one, prefixed: the Wi-Fi MAC
	 * address as "wifi", the telephony device id as "imei", then the SIM serial as "sn". For
	 * example, MAC "12:34:56:78:9a:bc" gives "wifi123456789abc". It returns "" if no source gives
	 * a value or if any exception occurs, such as a missing permission or a null m_activity.
	 */
	public static String GetDeviceIdentify() {
        try {
        	String deviceId = "";
        	String dId = null;
        	WifiManager wm = (WifiManager)m_activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        	WifiInfo usrLocalWifiInfo = wm.getConnectionInfo();
        	if(usrLocalWifiInfo != null){
        		dId = usrLocalWifiInfo.getMacAddress();
        		if(dId != null && dId.length()>0){
        			deviceId = ("wifi"+dId);
        			deviceId = deviceId.replaceAll(":", "");
        			Log.e("111","deviceId:"+deviceId);
        			return deviceId;
        		}
        	}
        	
        	TelephonyManager telephonyManager = (TelephonyManager)m_activity.getSystemService(Context.TELEPHONY_SERVICE);
            dId = telephonyManager.getDeviceId(); //检索设备ID
            if(dId != null && dId.length()>0){
	        	deviceId = "imei"+dId;
	        	Log.e("111","deviceId:"+deviceId);
	        	return deviceId;
        	}
            dId = telephonyManager.getSimSerialNumber(); //检索SIM序列号
            if(dId != null && dId.length()>0){
	        	deviceId = "sn"+dId;
	        	Log.e("111","deviceId:"+deviceId);
	        	return deviceId;
        	}
        	return "";
        } catch (Exception ex) {
            return "";
        }
    }

	/**
	 * Returns the constant "0" for every key.
	 */
	public static String GetOnlineParam(String key){
		return "0";
	}
	/**
	 * Builds a comma-separated list of "packageName;label" pairs for installed packages that have
	 * a versionName and are not system apps, with spaces removed from each label. For example, two
	 * apps give "com.a;MyGame,com.b;Notes", and no matching apps give "".
	 */
	public static String GetInstallApps(){
		List<PackageInfo> packages = m_activity.getPackageManager().getInstalledPackages(0);
		String apps = "";
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if(packageInfo.versionName == null){
				continue;
			}
	        else if (FunctionLibrary.filterApp(packageInfo.applicationInfo)){
	        	String appName = packageInfo.applicationInfo.loadLabel(m_activity.getPackageManager()).toString().replaceAll(" ", "");
	        	String appdata = packageInfo.packageName + ";" + appName;
	        	
	        	// The first entry is written without a leading comma, so the result never starts
	        	// or ends with a separator.
	        	if(apps.length()==0)
	        	{
	        		apps = appdata;
	        	}
	        	else
	        	{
	        		apps += "," + appdata;
	        	}
	        }
		}
		return apps;
	}
		
	/**
	 * mFirebaseAnalytics is set only in initData, so this throws NullPointerException if called
	 * earlier.
	 */
	public static void doEventByName(String name)
	{
    	mFirebaseAnalytics.logEvent(name, null);
	}

	public static void doEventPageEnd(String pageName)
	{
	}

	public static void doEventPageStart(String pageName)
	{
		
	}
	public static void doEventVaule(String eventId, int value)
	{
	}
	
	/**
	 * Opens the market search for the given publisher id; any failure, such as no app handling
	 * market URIs, is printed and not rethrown.
	 */
	public static void doListDeveloperApps(String developerid) 
	{
		try {
			Activity activity = m_activity;
			Uri uri = Uri.parse("market://search?q=pub:"+developerid);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scans installed packages for an exact name match. If the app is installed it is launched;
	 * otherwise its market details page opens.
	 */
	public static void doOpenStoreUrl(String packageName) 
	{
		PackageManager pm = m_activity.getPackageManager();
		
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		boolean exist = false;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if(packageInfo == null) continue;
			if(packageInfo.packageName.equals(packageName))
			{
				exist = true;
				break;
			}
		}
		
		// Exceptions from either launch path are printed and not rethrown.
		try {
			if(!exist)
			{
				String url = "market://details?id=" + packageName;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				m_activity.startActivity(intent);
			}
			else 
			{
				Intent intent= m_activity.getPackageManager().getLaunchIntentForPackage(packageName);
				m_activity.startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * This is the only UI wrapper here that tolerates a null m_activity; openWebUrl and doRate
	 * dereference it unconditionally.
	 */
	public static void alert(String content)
	{
		if(m_activity != null)
			m_activity.runOnUiThread(new ToastTask(content));
	} 

	public static void openWebUrl(String url)
	{
		m_activity.runOnUiThread(new OpenUrlTask(url));
	}
	
	public static void doRate()
	{
		m_activity.runOnUiThread(new RateAppRunnable());
	}
	
	public static void doSendEmail()
    {
		
	}
	
	public static void showAppWall()
	{
		
	}
	
	
	
	/**
	 * An imgUrl containing "/" is treated as a full path and copied to share.png in the external
	 * cache, overwriting any earlier copy. Any other value is taken as a file name under
	 * DCIM/Screenshots on external storage. The resulting file is then offered in a send chooser
	 * with info as text and title as subject.
	 */
	public static void doShareImage(String imgUrl, String info, String title)
	{
    	String shotUrlString = null;
		if(imgUrl != null && imgUrl.contains("/"))
		{
			File cache = m_frameTarget.getContext().getExternalCacheDir();
			File temp = new File(cache, "share.png");
			
			Log.d("share file type is", temp.getAbsolutePath());
			try (InputStream fosfrom = new FileInputStream(imgUrl);
					OutputStream fosto = new FileOutputStream(temp)) {
				byte[] bt = new byte[1024];
				int c;
				// Copies in 1024-byte chunks until read returns -1.
				while ((c = fosfrom.read(bt, 0, bt.length)) != -1)
					fosto.write(bt, 0, c);
				fosto.flush();
				fosfrom.close();
				fosto.close();
			} catch (Exception ex) {
				// If the copy fails, the share is abandoned without showing a chooser.
				Log.e("ERROR", ex.getMessage() + "");
				return;
			}
			shotUrlString = temp.getPath();
		}
		else{
			String externalState = Environment.getExternalStorageState();
			if(externalState.equals(Environment.MEDIA_MOUNTED)){
				String path = Environment.getExternalStorageDirectory().getAbsolutePath(); //sd卡根目录
				if(path.isEmpty())
		        {
		            return;
		        }
				String folderPath = path + "/DCIM/Screenshots/";
		        
		        shotUrlString = folderPath + imgUrl;
			}
		}
        // shotUrlString stays null when imgUrl has no "/" and external storage is not mounted, so
        // nothing is shared.
        if(shotUrlString == null || shotUrlString.isEmpty())
        {
            return;
        }
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(new File(shotUrlString));
			intent.putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_TEXT, info);
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.setType("image/*");
			m_activity.startActivity(Intent.createChooser(intent, "Share"));
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage() + "");
		}
	}
    
    /**
     * The same text is used as both body and subject; any exception is swallowed.
     */
    public static void doShareText(String text)
    {
    	try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra(Intent.EXTRA_SUBJECT, text);
			intent.setType("text/plain");
			m_activity.startActivity(Intent.createChooser(intent, "Share"));
		}catch (Exception e) {}
	}
    
    /**
     * millisecond is widened to long for Vibrator.vibrate; a missing vibrator service would throw,
     * since nothing is caught here.
     */
    public static void doShake(int millisecond)
    {
		Vibrator vibrator = (Vibrator) m_activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(millisecond);
	}
    
    
    
    
    
	/**
	 * Created only in initData; while it is null, every ad wrapper below is a no-op.
	 */
	private static AdmobLibrary mAdmobLib;
	/**
	 * Set to true by setAdmobNativeAds when a non-empty banner id is passed; nothing here resets
	 * it to false.
	 */
	private static boolean mIsBannerNativeAds = false;
	private static boolean mIsFullNativeAds = false;
	
	/**
	 * Assigning m_activity here makes the other static helpers usable. The AdmobLibrary receives
	 * only the primary banner and full-ad ids; secondary ids come later through
	 * setAdmobSecondaryIds.
	 */
	public static void initData(Cocos2dxActivity activity,FrameLayout frameTarget,String bannerId, String fullAdId, String umengId)
	{
		
		m_activity = activity;
		m_frameTarget = frameTarget;
		m_umengId = umengId;
		
		FunctionLibrary.mAdmobLib = new AdmobLibrary(activity, frameTarget, bannerId, fullAdId);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}
	
	public static void onDestroy(){
		if(mAdmobLib != null){
			mAdmobLib.onDestroy();
		}
	}
	
	public static void onResume()
	{
		if(mAdmobLib != null){
			mAdmobLib.onResume();
		}
	}
	
	public static void onPause()
	{
		 if(mAdmobLib != null){
		 	mAdmobLib.onPause();
		 }
	}
	
	public static void setAdmobSecondaryIds(String banner, String full){
		if(mAdmobLib != null){
			mAdmobLib.setSecondaryUnitIds(banner, full);
		}
	}
	
	/**
	 * Returns 0 until initData has created the ad library.
	 */
	public static float getBannerHeight(){
		float height = 0;
		if(mAdmobLib != null){
			height = mAdmobLib.getBannerHeight();
		}
		
		return height;
	}
	
	public static void setHorizontalAlignment(final int align) {
		if(mAdmobLib != null)
		{
			mAdmobLib.setHorizontalAlignment(align);
		}
	}
	
	/**
	 * Only ever switches the flags on: a null or empty id leaves the matching flag unchanged.
	 */
	public static void setAdmobNativeAds(String bannerId, String fullId){
		if(bannerId != null && !bannerId.isEmpty()){
			FunctionLibrary.mIsBannerNativeAds = true;
		}
		if(fullId != null && !fullId.isEmpty()){
			FunctionLibrary.mIsFullNativeAds = true;
		}
	}
	
	public static void setBannerIsTop(boolean isTop)
	{
		if(mAdmobLib != null)
		{
			mAdmobLib.setBannerIsTop(isTop);
		}
	}
	
	/**
	 * The parameter value is forwarded unchanged to AdmobLibrary.setBannerVisible.
	 */
	public static void setBannerVisible(boolean isTop)
	{
		if(mAdmobLib != null)
		{
			mAdmobLib.setBannerVisible(isTop);
		}
	}
	
	public static void doRequestFullAd()
	{
		if(mAdmobLib != null){
			mAdmobLib.doRequestFullAd();
		}
	}
	
    public static void doShowFullAd()
    {
		if(mAdmobLib != null){
			mAdmobLib.doShowFullAd();
		}
	}
	
	public static void startLoadAds()
	{	
		if(mAdmobLib != null){
			mAdmobLib.startLoadAds();
		}
	}
	
	/**
	 * Reports the ad library's isFullAdLoaded result; false before initData.
	 */
	public static boolean isFullAdFinished()
	{
		boolean isFinish = false;
		if(mAdmobLib != null){
			isFinish = mAdmobLib.isFullAdLoaded();
		}
		return isFinish;
	}
	
	public static boolean isScreenOriatationPortrait() {
	    return m_activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Moves sourceUrl to DCIM/Screenshots/descUrl on external storage and asks the media scanner
	 * to index it. It returns false if storage is not mounted, the source file is missing, or any
	 * I/O step throws.
	 */
	public static boolean copyToPhoto(String sourceUrl, String descUrl){
		
		String folderPath = null;
		String externalState = Environment.getExternalStorageState();
		if(externalState.equals(Environment.MEDIA_MOUNTED)){
			String path = Environment.getExternalStorageDirectory().getAbsolutePath(); //sd卡根目录
			if(path == null){
				return false;
			}
			folderPath = path + "/DCIM/Screenshots/";
		}
		if(folderPath == null){
			return false;
		}
		
		File file = new File(folderPath);
		if(!file.exists()){
			// Creates the whole folder chain on first use so the FileOutputStream below can open.
			file.mkdirs();
		}
		
        InputStream in = null;
        OutputStream out = null;
        try {
        	File infile = new File(sourceUrl);
        	if(!infile.exists()){
        		return false;
        	}
            in = new FileInputStream(sourceUrl);
            out = new FileOutputStream(folderPath+descUrl);

            byte[] buffer = new byte[in.available()];
            out.write(buffer, 0, in.read(buffer));

            in.close();
            out.close();
            // Below API 19 the file is indexed through a scan broadcast; from API 19 on,
            // MediaScannerConnection.scanFile is used.
            if (Build.VERSION.SDK_INT < 19) {
            	File imgfile = new File(folderPath+descUrl);
                //指定广播
                m_activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgfile)));
            } else {
                //指定当前上下文和路径
                MediaScannerConnection.scanFile(m_activity, new String[]{folderPath+descUrl}, null, null);
            }
            // The source is deleted only after the copy and scan request succeed, so a failed copy
            // leaves the original in place.
            infile.delete();
        } catch (Exception e) {
        	return false;
        } finally {
        	// Closes the streams when an exception skipped the earlier close; closing an already
        	// closed file stream has no effect.
        	try {
        		if (in != null) in.close();
        		if (out != null) out.close();
        	} catch (Exception e) {
        	}
        }
        
        return true;
	}
	
	/**
	 * Returns the external storage root, not the Screenshots subfolder, or "" when storage is not
	 * mounted.
	 */
	public static String getScreenshotsPath(){
		String folderPath = "";
		String externalState = Environment.getExternalStorageState();
		if(externalState.equals(Environment.MEDIA_MOUNTED)){
			String path = Environment.getExternalStorageDirectory().getAbsolutePath(); //sd卡根目录
			if(path != null){
				folderPath = path;
			}
		}
		return folderPath;
	}
	
	/**
	 * True for apps without FLAG_SYSTEM, which is how GetInstallApps keeps only user-installed
	 * packages.
	 */
	public static boolean filterApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}

	public native static void onBannerShow();
	public native static void onInterstitialClosed();
}
