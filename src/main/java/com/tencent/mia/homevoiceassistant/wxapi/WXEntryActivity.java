/*
 * The WeChat SDK routes its callback Intent into this activity; handleIntent lets the API parse it
 * and call onReq or onResp, and every path ends in finish, so the screen never stays open.
 */
package com.tencent.mia.homevoiceassistant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mia.account.LoginManager;
import com.tencent.mia.mutils.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns the answer to the sign-in request here (<package>.wxapi.WXEntryActivity). An
 * accepted request hands its code and state to LoginManager.loginWxWithCode, which exchanges the
 * code for the user's token; the screen closes at once either way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest Intent when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        IWXAPI api = LoginManager.getSingleton().getWechatAPI();
        // With no API object, or an Intent the SDK does not recognise, no callback will come, so
        // the activity closes here.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        // Only a successful sign-in answer leads to login; cancelled or denied requests just close
        // the screen. The instanceof check guards the cast below.
        if (resp.getType() == SendAuth.TYPE && resp.errCode == BaseResp.ErrCode.ERR_OK
                && resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            LoginManager.getSingleton().loginWxWithCode(authResp.code, authResp.state);
        }
        finish();
    }
}
