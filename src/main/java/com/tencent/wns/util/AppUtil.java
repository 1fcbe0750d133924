/*
 * Reads app and device identifiers through the platform package manager and settings. The device
 * model is cached at class load and the settings id on first request. Version lookups and the
 * signature digest catch every failure and fall back to 0 or an empty string, so callers never see
 * an exception from them.
 */
package com.tencent.wns.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.base.data.Convert;
import com.tencent.base.util.DataUtils;

public class AppUtil {

	public static String MODEL;
	
	public static String ANDROID_ID;

	static {
		ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
		MODEL = SensitiveInfoHookUtils.invokeGetDeviceModel("com.tencent.wns.util.AppUtil.<clinit>");
		ANDROID_ID = null;
	}
	
	
	public static String getAndroidId(Context context) {
	    // The cached value is used only while it is non-null, so a null result from settings makes
	    // the next call query again.
	    if (null == ANDROID_ID) {
    	    ContentResolver contentResolver = context.getContentResolver();
    	    ReportManager.reportMethodAccess("getString", "android/provider/Settings$System", "getAndroidId",
    	            "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
    	    ANDROID_ID = SensitiveInfoHookUtils.invokeGetSystemString(contentResolver, "android_id",
    	            "com.tencent.wns.util.AppUtil.getAndroidId");
	    }
		return ANDROID_ID;
	}
	
	/**
	 * 获得当前活动的应用的版本号
	 * */
	public static int getVersionCode(Context ctx)
	{
		if(null == ctx)
			return 0;
		
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			return info.versionCode;
		}catch(Throwable e) {
			
		}
		return 0;
	}
	
	/**
	 * 获得当前活动的应用的版本名称
	 * */
	public static String getVersionName(Context ctx)
	{
		if(null == ctx)
			return "";
		
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			return info.versionName;
		}catch(Throwable e) {
			
		}
		return "";
	}
	
	// 获得签名信息
	public static String getSignatureMd5(Context context, String packageName) {
		try {
			PackageInfo pki = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_SIGNATURES);
			// Returns the hex MD5 of the first non-null signature whose digest is non-null, and
			// later signatures are ignored. A missing package or any error yields "".
			if (pki != null && pki.signatures != null
					&& pki.signatures.length > 0) {
				for (Signature sign : pki.signatures) {
					if (sign != null) {
						byte[] signat = sign.toByteArray();
						byte[] md5 = DataUtils.bytesToMd5(signat);
						if (md5 != null) {
							return Convert.bytesToHexStr(md5);
						}
					}
				}
			}
		} catch (Throwable e) {
		}

		return "";
	}

}
