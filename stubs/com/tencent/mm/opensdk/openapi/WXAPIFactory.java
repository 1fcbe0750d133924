/*
 * Stand-in for the WeChat OpenSDK (WeChat sign-in) factory of IWXAPI. WeChat is not rebuilt: when
 * the WeChat package is installed and the app registered, an auth request is answered as WeChat
 * answers a user's consent: <package>.wxapi.WXEntryActivity is started with an Intent that
 * handleIntent turns into a SendAuth.Resp carrying a fresh code and the request's state. The code
 * names the phone's WeChat user for the app id before a '.', so the token server gives that user
 * the same openid each time.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, while the WeChat OpenSDK uses it to check the signature of
     * the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class WXApi implements IWXAPI {
        private static final String EXTRA_TYPE = "wx.type";
        private static final String EXTRA_ERR_CODE = "wx.errCode";
        private static final String EXTRA_CODE = "wx.code";
        private static final String EXTRA_STATE = "wx.state";
        private static final String EXTRA_TRANSACTION = "wx.transaction";

        private final Context context;
        private final String appId;
        private String registeredAppId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return appId != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only SendAuth.Req goes out here; the WeChat OpenSDK also sends other requests, such
            // as messages to share, which give false here.
            if (!(req instanceof SendAuth.Req) || registeredAppId == null
                    || !registeredAppId.equals(appId) || !isWXAppInstalled()) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, SendAuth.TYPE);
            intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            String user = UUID.nameUUIDFromBytes(("wx-user:" + appId).getBytes(StandardCharsets.UTF_8)).toString();
            intent.putExtra(EXTRA_CODE, user.replace("-", "") + "." + UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(EXTRA_STATE, auth.state);
            intent.putExtra(EXTRA_TRANSACTION, auth.transaction);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Reads only the extras that sendReq writes, so an Intent from the WeChat app itself
            // gives false here, unlike the WeChat OpenSDK.
            if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
