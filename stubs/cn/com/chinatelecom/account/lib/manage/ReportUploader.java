/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the sign-in reports sent to the operator's report server, which is not
 * here: they are written to the log.
 */
package cn.com.chinatelecom.account.lib.manage;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class ReportUploader {
    private static final String TAG = "ReportUploader";

    public static void report(Context context, String appKey, String appSecret, String fun, String... fields) {
        Log.d(TAG, fun + " " + Arrays.toString(fields));
    }

    public static void a(Context context, String appId, String appSecret, String fun, String... fields) {
        Log.d(TAG, fun + " " + Arrays.toString(fields));
    }
}
