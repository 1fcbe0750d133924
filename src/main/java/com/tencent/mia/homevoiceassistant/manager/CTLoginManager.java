/*
 * Wraps the CtAuth SDK login. On the first attempt a consent dialog appears, and only if the user
 * confirms is the SDK initialised with the app id and key from resources, after which the auth
 * screen opens. Later attempts skip the dialog and open the auth screen directly. The page options
 * passed to the SDK come from fields that keep their defaults in this code.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;
import android.view.View;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.auth.CtAuth;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.MiaDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CTLoginManager {
    private static CTLoginManager mInstance;
    private Context context;

    private CtAuth ctAuth;

    //登录页面参数
    private String loginMode = null; //默认null
    private boolean modifyAccount = true; //默认是
    private String tokenAccount = null; //默认null
    private String tokenOpenid = null; //默认null
    private ArrayList<String> accessTokenList = new ArrayList<String>();

    private boolean init = false;

    private CTLoginManager(){}

    /**
     * Lazily created; synchronized so that concurrent first calls get the same instance.
     */
    public static synchronized CTLoginManager getInstance(){
        if(null == mInstance){
            mInstance = new CTLoginManager();
        }
        return mInstance;
    }

    /**
     * Runs at most once. The SDK receives the caller's context, while the field keeps the
     * application context.
     */
    private void init(Context ctx){
        if (!this.init) {
            this.context = ctx.getApplicationContext();
            ctAuth = CtAuth.getInstance();
            ctAuth.init(ctx,
                    ctx.getString(R.string.ct_appid),
                    ctx.getString(R.string.ct_appkey));
            init = true;
        }
    }

    public void login(final Context context, final AuthResultListener authResultListener) {
        // Cancelling only closes the dialog and leaves init false, so the next login asks for
        // consent again.
        if (!init) {
            final MiaDialog dialog = new MiaDialog.Builder(context)
                    .title(R.string.persion_info_request)
                    .content(R.string.ct_login_agreement)
                    .leftButton(R.string.dialog_cancel)
                    .rightButton(R.string.dialog_confirm)
                    .build();
            dialog.leftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.rightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must run before loginInternal, which uses the ctAuth created here.
                    init(context);
                    dialog.dismiss();
                    loginInternal(context, authResultListener);
                }
            });
            dialog.show();
        } else {
            loginInternal(context, authResultListener);
        }
    }
    private void loginInternal(Context context, AuthResultListener authResultListener) {
        // Null defaults are stored as null map values, which HashMap accepts, and modifyAccount is
        // sent as the string "true".
        HashMap<String, String> loginConfigMap = new HashMap<String, String>();
        loginConfigMap.put("loginMode", loginMode);
        loginConfigMap.put("modifyAccount", Boolean.toString(modifyAccount));
        loginConfigMap.put("tokenAccount", tokenAccount);
        loginConfigMap.put("tokenOpenid", tokenOpenid);

        ctAuth.openAuthActivity(context,
                "",
                accessTokenList,
                loginConfigMap,
                authResultListener);
    }
}
