/*
 * Collects the client headers into an ordered map built fresh on each call. Version, OS, package
 * name, app version and network type come from the build, the context and the two utility classes.
 */
package cn.com.chinatelecom.account.lib.request;

import android.content.Context;
import android.os.Build;

import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client headers the auth pages see (appended to the WebView's user agent by AuthActivity).
 */
public class HeaderBuilder {

    public static Map<String, String> b(Context context) {
        // LinkedHashMap keeps the insertion order, so the headers come out in the order they are
        // put here.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("sdkVersion", "v3.2.2");
        headers.put("os", "Android:" + Build.VERSION.RELEASE);
        // The context must not be null, because the package name and both utility lookups read
        // from it.
        headers.put("appName", context.getPackageName());
        headers.put("appVersion", DeviceInfoUtil.getAppSelfVersion(context));
        headers.put("networkType", NetworkUtil.getNetworkType(context));
        return headers;
    }
}
