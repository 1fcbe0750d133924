/*
 * Static helpers used around network setup: permission and app-op checks, a guarded device-ID
 * lookup, posting messages to a Handler, conversions between long and 8-byte arrays, MD5 hex
 * digests and location-service checks. Most methods stand alone; getDeviceID relies on
 * checkPermission, and checkMiUIPermission on isMIUI. getLong and the two platform checks are
 * instance methods, the rest are static.
 */
package com.tencent.mia.networkconfig.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.mutils.Log;

import java.security.MessageDigest;

public class Util {
    private static final String TAG = Util.class.getSimpleName();

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Stays false if the package manager lookup throws, so any failure reads as not granted.
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            result = (packageManager
                    .checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        } catch (Throwable ex) {
            Log.e(TAG, "checkPermission error", ex);
        }
        return result;
    }

    public static String getDeviceID(Context context) {
        try {
            // Returns null when the permission is missing, the ID is null or anything throws.
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Records the access with ReportManager, then reads the ID through
                // SensitiveInfoHookUtils rather than calling TelephonyManager directly.
                ReportManager.reportMethodAccess("getDeviceId", "android/telephony/TelephonyManager", "getDeviceID", "()Ljava/lang/String;");
                String devId = SensitiveInfoHookUtils.invokeGetDeviceId(tm, "com.tencent.mia.networkconfig.util.Util.getDeviceID");
                if (devId != null) {
                    return devId;
                }
            } else {
                Log.e(TAG, "Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
            }
        } catch (Throwable ex) {
            Log.e(TAG, "get device id error", ex);
        }
        return null;
    }

    /**
     * 发送本地消息
     */
    public static void sendLocalMessage(Handler mHandler, int what,String sid) {
        Message msg = Message.obtain();
        msg.what = what;
        // The sid bundle is attached only for a non-blank sid; null or "  " sends just what.
        if(sid!=null&&!sid.trim().isEmpty()) {
            Bundle data = new Bundle();
            data.putString("sid", sid);
            msg.setData(data);
        }
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    public static void sendLocalMessage(Handler mHandler, int what, int nArg1) {
        Message msg = Message.obtain();
        msg.what = what;
        // Sends the number in arg1 with no bundle; a null handler means nothing is sent.
        msg.arg1 = nArg1;
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    /**
     * byte数组转long
     * @return long整形数据
     */
    public static long byteArrayToLong(byte[] bytes) {
        // Reads the first eight bytes big-endian; a shorter array throws
        // ArrayIndexOutOfBoundsException. Example: {0,0,0,0,0,0,1,2} gives 258.
        long values = 0;
        for (int i = 0; i < 8; i++) {
            values <<= 8;
            // Masking with 0xff stops sign extension; without it a byte of 0x80 would OR ones into
            // every higher bit.
            values |= (bytes[i] & 0xff);
        }
        return values;
    }
    /**
     * long转byte数组
     *
     * @return：8字节指定序列，或者是大头，或者是小头
     */
    public static byte[] getBytes(long s, boolean bBigEnding) {
        // Big-endian fills from the last index, so 258 becomes {0,0,0,0,0,0,1,2}; little-endian
        // gives {2,1,0,0,0,0,0,0}. Eight shifts cover all 64 bits, so the sign-filling >>= does
        // not affect the bytes written.
        byte[] buf = new byte[8];
        if (bBigEnding)
            for (int i = buf.length - 1; i >= 0; i--) {
                buf[i] = (byte) (s & 0x00000000000000ff);
                s >>= 8;
            }
        else
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (s & 0x00000000000000ff);
                s >>= 8;
            }
        return buf;
    }
    /**
     * 字节数组转换为对应的long型变量.
     *
     * @param：存放Long型数据的字节数组
     * @param bBigEnding
     *            ：大端还是小端
     * @return：转换结果
     *
     *             大端(BigEnding)：地位低存数据的高位 小端(LittleEnding)：低位存数据的低位 的架构
     */
    public long getLong(byte[] buf, boolean bBigEnding) {
        // Accepts 0 to 8 bytes and an empty array gives 0; short arrays are not sign-extended, so
        // {(byte)0xFF} gives 255, not -1.
        if (buf == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (buf.length > 8) {
            throw new IllegalArgumentException("byte array size > 8 !");
        }
        long r = 0;
        if (bBigEnding)
            for (int i = 0; i < buf.length; i++) {
                r <<= 8;
                r |= (buf[i] & 0x00000000000000ff);
            }
        else
            for (int i = buf.length - 1; i >= 0; i--) {
                // Little-endian walks from the last byte down, so the last byte ends up most
                // significant; for 8-byte input this inverts getBytes.
                r <<= 8;
                r |= (buf[i] & 0x00000000000000ff);
            }
        return r;
    }

    /**
     * MD5签名算法
     * @param param　待算法的数据
     * @return　返回MD5值
     */
    public static String md5sum(String param) {
        // Null input returns "0", as does any failure below.
        if (param == null) {
            return "0";
        }

        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            algorithm.update(param.getBytes());
            byte[] dig = algorithm.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < dig.length; offset++) {
                // Bytes are signed, so adding 256 maps them to 0..255; the leading "0" for values
                // under 16 keeps each byte two digits, giving 32 lowercase hex characters.
                i = dig[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "0";
    }
    public static boolean isLocationPermissionGranted(Context context) {
        // Only coarse location is checked; fine location alone is not considered.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ;
    }
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Only the network provider counts; a device with just GPS enabled returns false.
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } else {
            return false;
        }
    }
    protected boolean platformIsAndroidMOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    protected boolean platformSupportsRuntimePermissions() {
        // Same API 23 check as platformIsAndroidMOrAbove.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasSelfPermissionForXiaomi(Context context, String permission) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        String op = AppOpsManagerCompat.permissionToOp(permission);

        // True only when the runtime permission is granted and either the permission has no app op
        // or that op is MODE_ALLOWED.
        return (op == null || appOpsManager.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) ==
                AppOpsManagerCompat.MODE_ALLOWED) && ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    public static boolean isMIUI() {
        // Case-sensitive exact match on the manufacturer string.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
           return true;
        }
        return false;
    }

    public static boolean checkMiUIPermission(Context context, String permission){
        if(Util.isMIUI()) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_IGNORED gives false; any other returned mode, or a non-Xiaomi device,
            // gives true.
            int mode = appOpsManager.checkOp(permission, Process.myUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_IGNORED) {
                return false;
            }
        }
        return true;
    }
}
