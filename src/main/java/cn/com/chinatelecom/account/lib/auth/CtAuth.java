/*
 * Serves as the SDK's single entry point: init stores the app key and secret in static fields and,
 * only on its first successful call, sets up the URL builder and runs the domain check. The
 * openAuthActivity overloads require that init ran first. They check the cached pre-fetch result,
 * report the call, launch AuthActivity with the credentials as extras and keep the listener in a
 * static field. AuthActivity's outcome then comes back through the static setLoginResult, which
 * routes it to that listener. The QR-code, my-page and settings or verify methods pass the stored
 * credentials to manager classes or web-view activities.
 */
package cn.com.chinatelecom.account.lib.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.manage.AccessCodeManager;
import cn.com.chinatelecom.account.lib.manage.DomainChecker;
import cn.com.chinatelecom.account.lib.manage.ReportUploader;
import cn.com.chinatelecom.account.lib.manage.AuthUrlBuilder;
import cn.com.chinatelecom.account.lib.manage.UserSettingsManager;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.model.CodeResultModel;
import cn.com.chinatelecom.account.lib.model.QQVerifyResult;
import cn.com.chinatelecom.account.lib.model.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.model.UserDeviceInfoResModel;
import cn.com.chinatelecom.account.lib.model.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.model.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.ui.AuthActivity;
import cn.com.chinatelecom.account.lib.ui.QrCodeWebViewActivity;
import cn.com.chinatelecom.account.lib.ui.WebViewActivity;
import cn.com.chinatelecom.account.lib.utils.KeyProvider;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * SDK入口类，用于初始化和提供各种服务的接口
 */
public class CtAuth {
    private static final String TAG = CtAuth.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CtAuth instance;
    // 用于一键登录时记录是否已经预取号
    public static int mGetMobileResult = -1;
    // 防止多次初始化配置参数
    private static boolean initialized = false;

    /**
     * Static although init writes it through this, so every CtAuth instance and every static
     * helper here reads the same credentials; volatile makes a new value visible to the background
     * pre-fetch thread.
     */
    private static volatile String appKey;
    private static volatile String appSecret;
    /**
     * Holds only the listener from the most recent openAuthActivity call; a later launch replaces
     * it, and setLoginResult reads it.
     */
    private static AuthResultListener authResultListener;


    /**
     * 单例模式获取 CtAuth 实例
     * @return 返回 CtAuth 实例
     */
    public static CtAuth getInstance() {
        // The first unsynchronized check avoids taking the lock once the instance exists; the
        // second check inside the lock stops two racing threads from each creating one.
        if (instance == null){
            synchronized (CtAuth.class) {
                if (instance == null){
                    instance = new CtAuth();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化 SDK 配置参数（请仅初始化一次）
     *
     * @param context 应用的上下文
     * @param appKey    应用的AppId
     * @param appSecret 应用的AppKey
     */
    public void init(Context context, String appKey, String appSecret) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        // appKey itself is not checked here, but openAuthActivity later throws if it is still
        // null.
        if (appSecret == null) {
            throw new IllegalArgumentException("appSecret must not be null!");
        }
        // The credentials are overwritten on every call, even after initialization, so a second
        // init changes the keys that later calls send.
        this.appKey = appKey;
        this.appSecret = appSecret;
        // A second init does not repeat the builder setup or the domain check; those keep the
        // values from the first successful call.
        if (!initialized) {
            new AuthUrlBuilder().init(context, this.appKey, this.appSecret);
            DomainChecker.check(context, appKey, appSecret);
            initialized = true;
        }
    }


    /**
     * 打开 SDK 鉴权界面
     * @param context 应用的上下文
     * @param authResultListener 用于接收用户登录的结果
     */
    public void openAuthActivity(Context context, AuthResultListener authResultListener) {
        // Delegates with no cached token and no login-method list, so AuthActivity receives null
        // for both extras.
        openAuthActivity(context, null, null, authResultListener);
    }


    /**
     * 打开 SDK 鉴权界面
     * @param context 应用的上下文
     * @param hasat 客户端缓存Token
     * @param loginList 登录方式参数
     * @param authResultListener 用于接收用户登录的结果
     */
    public void openAuthActivity(Context context, String hasat,
                                 ArrayList<String> loginList,
                                 AuthResultListener authResultListener) {
        // Guards against use before init, since both credentials are read from the statics that
        // init fills.
        if (appKey == null || appSecret == null) {
            throw new IllegalArgumentException("Please call the init method");
        }

        // Must run before the intent is built, because it sets mGetMobileResult, which is copied
        // into the getMobileResult extra below.
        prefetchOperatorType(context);
        ReportUploader.report(context, appKey, appSecret, "openAuthActivity",
                "1","","","","","","","",
                "","","","3");

        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("appId", appKey);
        intent.putExtra("appSecret", appSecret);
        intent.putExtra("hasat", hasat);
        intent.putStringArrayListExtra("loginList", loginList);
        intent.putExtra("getMobileResult", mGetMobileResult);
        context.startActivity(intent);
        // The listener is stored after startActivity returns; results reach it only later through
        // setLoginResult.
        this.authResultListener = authResultListener;
    }


    /**
     * 打开 SDK 鉴权界面
     * @param context 应用的上下文
     * @param hasat 客户端缓存Token
     * @param loginList 登录方式参数
     * @param mapParams 免登录参数，可包含 loginMode、modifyAccount、tokenAccount、tokenOpenid，
     *                  以同名参数传给鉴权界面
     * @param authResultListener 用于接收用户登录的结果
     *                          result = 0：登录成功
     *                          结果根据isBasicApp参数分发
     */
    public void openAuthActivity(Context context, String hasat,
                                 ArrayList<String> loginList,
                                 HashMap<String, String> mapParams,
                                 AuthResultListener authResultListener) {
        if (appKey == null || appSecret == null) {
            throw new IllegalArgumentException("Please call the init method");
        }

        prefetchOperatorType(context);
        ReportUploader.report(context, appKey, appSecret, "openAuthActivity",
                "1","","","","","","","",
                "","","","3");

        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("appId", appKey);
        intent.putExtra("appSecret", appSecret);
        intent.putExtra("hasat", hasat);
        intent.putExtra("getMobileResult", mGetMobileResult);
        // With a null map none of the four login extras is added. A key missing from a non-null
        // map still adds that extra, with a null value.
        if (mapParams != null) {
            String loginMode = mapParams.get("loginMode");
            String modifyAccount = mapParams.get("modifyAccount");
            String tokenAccount = mapParams.get("tokenAccount");
            String tokenOpenid = mapParams.get("tokenOpenid");
            intent.putExtra("loginMode", loginMode);
            intent.putExtra("modifyAccount", modifyAccount);
            intent.putExtra("tokenAccount", tokenAccount);
            intent.putExtra("tokenOpenid", tokenOpenid);
        }
        intent.putStringArrayListExtra("loginList", loginList);
        context.startActivity(intent);
        this.authResultListener = authResultListener;
    }


    // 设置登录结果
    public static void setLoginResult(AuthResultModel entity, boolean isBasicApp) {
        // Results that arrive when no listener has been registered are dropped.
        if (authResultListener == null) return;
        // For a basic app the raw result code and message go to onCustomDeal, whether or not they
        // mean success.
        if (isBasicApp) {
            if (entity != null) {
                authResultListener.onCustomDeal(entity.result, entity.msg);
            } else {
                // With no result model, a fixed code and the description StateCodeDescription
                // gives for it are reported instead.
                int result = -8994015;
                authResultListener.onCustomDeal(result, StateCodeDescription.getCodeDescription(result));
            }
        } else {
            // For other apps, result 0 calls onSuccess and any other code calls onFail with the
            // same model, e.g. result 5 gives onFail(entity).
            if (entity != null && entity.result == 0) {
                authResultListener.onSuccess(entity);
            } else if (entity != null) {
                authResultListener.onFail(entity);
            } else if (entity == null) {
                // A null model still produces a failure callback, using a freshly constructed
                // empty AuthResultModel.
                authResultListener.onFail(new AuthResultModel());
            }
        }
    }


    /**
     * 获取掩码和免登录密串
     * @param context 应用的上下文
     * @param bussinessType businessType
     * @param preCodeListener 用于接收向网关请求的预取号的结果
     */
    public void getPreCode(final Context context,
                           String bussinessType,
                           PreCodeListener preCodeListener) {
        // Passes the credentials as they stand, which are null if init was never called; the
        // listener is handed to the manager, which delivers the outcome.
        AccessCodeManager manager = new AccessCodeManager();
        manager.requestPreCode(context, appKey, appSecret, bussinessType, preCodeListener);
    }


    /**
     * 打开扫码登录网页界面
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @param uuid 用户在第三方的唯一用户标识
     * @param ctListener 用于接收回调
     */
    public void openQrCodeLoginActivity(Context context, String accessToken,
                                        String uuid, CtListener ctListener) {
        // An empty token with a listener present ends early with a null callback, without opening
        // the page.
        if (context == null || (TextUtils.isEmpty(accessToken) && ctListener != null)) {
            ctListener.onCallBack(null);
            return;
        }
        // Without a listener there is nothing to report to, so the page is not opened.
        if (ctListener == null) return;
        String requestUrl = AccessCodeManager.buildQrCodeLoginUrl(context, appKey,
                appSecret, accessToken, uuid);

        Intent intent = new Intent(context, QrCodeWebViewActivity.class);
        intent.putExtra("requestUrl", requestUrl);
        context.startActivity(intent);
        // The activity reads its listener from a static field, which is set here after
        // startActivity has been called.
        QrCodeWebViewActivity.ctListener = ctListener;
    }

    // 关闭认证网页界面
    public void closeWebViewActivity(){
        // Finishes only the activity that WebViewActivity reports as current; any exception is
        // printed and swallowed, so callers never see it.
        try {
            if (WebViewActivity.getCurrentActivity() != null) {
                WebViewActivity.getCurrentActivity().finish();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开我的
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @param ctListener 用于接收回调
     */
    public void openMyPageActivity(Context context, String accessToken, CtListener ctListener) {
        // Same early exit as the QR-code screen: an empty token with a listener present gets a
        // null callback.
        if (context == null || (TextUtils.isEmpty(accessToken) && ctListener != null)) {
            ctListener.onCallBack(null);
            return;
        }
        if (ctListener == null) return;
        // The credentials and token go to the page as intent extras named thirdAppId,
        // thirdAppSecret and accessToken.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("thirdAppId", appKey);
        intent.putExtra("thirdAppSecret", appSecret);
        intent.putExtra("accessToken", accessToken);
        context.startActivity(intent);
        WebViewActivity.ctListener = ctListener;
    }


    /*
     * 检查已缓存的预取号结果，没有时在后台预取号
     */
    private void prefetchOperatorType(final Context context) {
        // Reset first so that a stale 0 from an earlier launch is never reused.
        mGetMobileResult = -1;
        CodeResultModel codeResultModel = AccessCodeManager.getCachedCodeResult();
        // The condition reduces to a cached result that exists and has a non-empty operatorType;
        // only then is the flag set to 0.
        if (codeResultModel != null
                && (codeResultModel == null
                    || !TextUtils.isEmpty(codeResultModel.operatorType))) {
            if (codeResultModel != null &&
                    !TextUtils.isEmpty(codeResultModel.operatorType)) {
                mGetMobileResult = 0;
            }
        } else {
            // With no cache and no network the flag stays -1 and no fetch is attempted.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                mGetMobileResult = -1;
            } else {
                // The fetch runs on another thread, so this method returns at once; the value that
                // openAuthActivity puts in the intent is the -1 set above.
                prefetchInBackground(context);
            }
        }
    }


    /*
     * 后台预取号
     */
    private void prefetchInBackground(final Context context) {
        // A new unpooled thread is started on each call that misses the cache while the network is
        // available.
        Thread thread = new Thread() {
            public void run() {
                AccessCodeManager manager = new AccessCodeManager();
                manager.prefetchCode(context, appKey, appSecret);
            }
        };
        thread.start();
    }


    // 查询终端设备授信设备信息
    /**
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @return 返回AllUserDeviceInfo
     */
    public UserDeviceInfoResModel getAllUserDeviceInfo(Context context, String accessToken) {
        // The settings and verify methods below all call their managers directly on the calling
        // thread and return what those give back.
        return UserSettingsManager.getAllUserDeviceInfo(context, appKey, appSecret, accessToken);
    }


    /**
     *  清空用户所有设备信息
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @return 返回 DeleteAllUserDeviceInfo
     */
    public UserDeviceInfoResModel deleteAllUserDeviceInfo(Context context, String accessToken) {
        return UserSettingsManager.deleteAllUserDeviceInfo(context, appKey, appSecret, accessToken);
    }


    /**
     *  删除指定设备信息
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @param deviceId 设备编号
     * @return 返回 DeleteUserDeviceInfo
     */
    public UserDeviceInfoResModel deleteUserDeviceInfo(Context context, String accessToken, String deviceId) {
        return UserSettingsManager.deleteUserDeviceInfo(context, appKey, appSecret, accessToken, deviceId);
    }


    /**
     *  查询用户开关配置
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @return 返回 SwitchStatus
     */
    public SwitchStatusResModel querySwitchStatus(Context context, String accessToken) {
        return UserSettingsManager.querySwitchStatus(context, appKey, appSecret,accessToken);
    }


    /**
     *  设置用户开关配置
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @param switchStatus switchStatus
     * @return 返回 SetUserSwitchStatus
     */
    public SwitchStatusResModel setUserSwitchStatus(Context context, String accessToken, String switchStatus) {
        return UserSettingsManager.setUserSwitchStatus(context, appKey, appSecret,accessToken, switchStatus);
    }


    /**
     * 微信 CodeVerify
     * @param context 应用的上下文
     * @param weChatCode weChatCode
     * @param weChatAppId weChatAppId
     * @return 返回WeChatVerify
     */
    public WeChatVerifyResult weChatCodeVerify(Context context, String weChatCode, String weChatAppId) {
        return AccessCodeManager.weChatCodeVerify(context, appKey, appSecret, weChatCode, weChatAppId);
    }


    /**
     * 微信 TokenVerify
     * @param context 应用的上下文
     * @param weChatToken weChatToken
     * @param weChatAppId weChatAppId
     * @param weChatOpenId weChatOpenId
     * @return 返回WeChatVerify
     */
    public WeChatVerifyResult weChatTokenVerify(Context context, String weChatToken, String weChatAppId, String weChatOpenId) {
        return AccessCodeManager.weChatTokenVerify(context, appKey, appSecret, weChatToken, weChatAppId, weChatOpenId);
    }


    /**
     * qq TokenVerify
     * @param context 应用的上下文
     * @param qqToken qqToken
     * @return 返回QQVerify
     */
    public QQVerifyResult qqTokenVerify(Context context, String qqToken) {
        return AccessCodeManager.qqTokenVerify(context, appKey, appSecret, qqToken);
    }


    /**
     * 微博 TokenVerify
     * @param context 应用的上下文
     * @param weiboToken weiboToken
     * @return 返回WeiboVerify
     */
    public WeiboVerifyResult weiboVerify(Context context, String weiboToken) {
        return AccessCodeManager.weiboVerify(context, appKey, appSecret, weiboToken);
    }


    /**
     * 是否打开sdk DEBUG日志
     * @param bool true打开 false关闭
     */
    public void setDebugMode(boolean bool) {
        // The flag is static in KeyProvider, so it applies to the whole process and not only to
        // this instance.
        KeyProvider.debugMode = bool;
    }


    /**
     * 统一免密登录安全接口
     * @param context 应用的上下文
     * @param accessToken accessToken
     * @return 返回 JSONObject
     */
    public JSONObject unifyLessLoginSafe(Context context, String accessToken) {
        // Like the other delegating methods, this passes whatever credentials init last stored.
        return AccessCodeManager.unifyLessLoginSafe(context, appKey, appSecret, accessToken);
    }
}
