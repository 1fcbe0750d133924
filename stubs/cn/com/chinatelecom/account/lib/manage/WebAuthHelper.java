/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): routing the auth pages over mobile data so the operator can tell the
 * number. Not done here (no operator network): the pages are told it is off.
 */
package cn.com.chinatelecom.account.lib.manage;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public class WebAuthHelper {

    public void a(Context context, Activity activity, WebView webView) {
    }

    public void b() {
    }

    /** Whether the pages' traffic goes over mobile data. */
    public static boolean a() {
        return false;
    }
}
