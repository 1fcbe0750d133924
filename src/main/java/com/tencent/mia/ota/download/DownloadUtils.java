/*
 * Checks and installs a downloaded APK whose path and expected MD5 are read from preferences under
 * PREF_UPGRADE_PATH and PREF_UPGRADE_MD5. checkDownloadOrNot confirms that the file exists. It
 * then lets validateMD5 stream the file through a MessageDigest and compare the lower-case hex
 * result with the expected value. installApk hands the same path to the system package installer
 * through an ACTION_VIEW intent. It uses a FileProvider content URI on Android N and later, and a
 * plain file URI before that.
 */
package com.tencent.mia.ota.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tencent.mia.homevoiceassistant.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class DownloadUtils {

    private static final String TAG = "DownloadUtils";
    public static final String  PREF_UPGRADE_URL = "PREF_UPGRADE_URL";
    public static final String  PREF_UPGRADE_MD5 = "PREF_UPGRADE_MD5";
    public static final String  PREF_UPGRADE_PATH = "PREF_UPGRADE_PATH";

    /**
     * True only when the file exists and its MD5 matches; a missing file, a mismatch or any read
     * error gives false.
     */
    public static boolean  checkDownloadOrNot(Context context) {
        File file = new File(PreferencesUtils.getString(context, PREF_UPGRADE_PATH));

        if(!file.exists()) {
            return false;
        }
        String md5  = PreferencesUtils.getString(context, PREF_UPGRADE_MD5);

        if (validateMD5(file, md5)) { //校验成功
            return true;
        }

        return false;
    }

    public static boolean validateMD5(File file, String md5Expect) {
        InputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance( "MD5" );
            // Reads in 64 KiB chunks until read returns -1 at end of stream; any exception, such
            // as an unreadable file, lands in the catch so the method returns false, and finally
            // still closes the stream.
            byte[] bytes = new byte[ 1024 * 64 ];
            int byteCount;
            in = new FileInputStream( file );
            while( ( byteCount = in.read( bytes ) ) > 0 ) {
                digester.update( bytes, 0, byteCount );
            }
            byte[] digest = digester.digest();
            Character[] toChars = new Character[]{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            // An MD5 digest is 16 bytes, each written as two hex digits, giving 32 characters.
            char[] str = new char[ 16 * 2 ];
            int k = 0;
            for( int i = 0; i < 16; i++ ) {
                byte byte0 = digest[ i ];            //取第i个字节
                // Example: byte 0xA7 is -89, promoted to int 0xFFFFFFA7; >>> 4 gives 0x0FFFFFFA
                // and & 0xf leaves 0xA, so 'a' is written, then the low nibble 7 gives '7'.
                str[ k++ ] = (char) toChars[ byte0 >>> 4 & 0xf ];   //取字节中高 4 位的数字转换, >>> 为逻辑右移，将符号位一起右移
                str[ k++ ] = (char) toChars[ byte0 & 0xf ];       //取字节中低 4 位的数字转换
            }
            android.util.Log.i(TAG, "DownloadUtilsCalculated md5 value: " + new String(str));
            android.util.Log.i(TAG, "DownloadUtilsExpected md5 value: " + md5Expect);

            // Case is ignored so an upper-case expected hash still matches; a null expected value
            // compares false.
            return new String( str ).equalsIgnoreCase(md5Expect);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if( null != in ) {
                try {
                    in.close();
                } catch( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    public static void installApk(Context context) {
        Log.d(TAG, "installApk");
        File f = new File(PreferencesUtils.getString(context.getApplicationContext(), PREF_UPGRADE_PATH));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "===installApk");
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException; the read grant below lets the installer open this
            // content URI.
            Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(), App.get().getPackageName() + ".fileProvider", f);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addCategory(Intent.CATEGORY_DEFAULT);
            // The new-task flag is needed because the activity is started from the application
            // context, not from an activity.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
            try {
                context.getApplicationContext().startActivity(install);
            } catch (Exception installException) {
                Log.w(TAG, "install is error ", installException);
            }

        } else {
            // Before Android N a file URI may be passed to another app; from N on, doing so raises
            // FileUriExposedException, which is why the other branch uses FileProvider.
            Log.d(TAG, "=11==installApk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(f);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.getApplicationContext().startActivity(intent);
            } catch (Exception installException) {
                Log.w(TAG, "install is error ", installException);
            }
        }
    }
}
