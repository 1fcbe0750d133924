/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the domains auth pages may be loaded from. The list comes from the
 * operator's server (not here), so it stays as stored (key_domains, comma-separated; empty).
 */
package cn.com.chinatelecom.account.lib.manage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.model.DomailListModel;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;

public class DomainChecker {

    public static void check(Context context, String appKey, String appSecret) {
    }

    public static DomailListModel b(Context context) {
        DomailListModel model = new DomailListModel();
        for (String domain : DefaultShared.getString(context, "key_domains", "").split(",")) {
            if (!TextUtils.isEmpty(domain.trim())) {
                model.domains.add(domain.trim());
            }
        }
        return model;
    }

    /** Whether url's host is one of the domains or under one; with httpsOnly, https only. */
    public static boolean a(String url, DomailListModel model, boolean httpsOnly) {
        if (TextUtils.isEmpty(url) || model == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || (httpsOnly && !"https".equals(uri.getScheme()))) {
            return false;
        }
        for (String domain : model.domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
