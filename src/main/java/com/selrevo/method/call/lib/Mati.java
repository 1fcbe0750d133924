/*
 * Static entry point for method-call recording and sensitive-API hooking. Recording events carry
 * an integer id, which MethodCacheManager resolves to a MethodInfo before it is handed to the
 * current RecordCallListener. The event methods are synchronized on the class, so listener
 * callbacks never overlap. Setup runs through initSensitiveInfoHookApi. The remaining methods
 * forward privacy-consent state, the package blacklist, debug logging and the catch-exception
 * handler to their owning classes.
 */
package com.selrevo.method.call.lib;

import android.content.Context;

import com.selrevo.method.call.lib.config.UserConfigManager;
import com.selrevo.method.call.lib.record.DefaultRecordListener;
import com.selrevo.method.call.lib.record.MethodCacheManager;
import com.selrevo.method.call.lib.record.RecordCallListener;
import com.selrevo.method.call.lib.sensitive.BaseSensitiveInfoHookApi;
import com.selrevo.method.call.lib.sensitive.utils.LogUtils;
import com.selrevo.method.call.lib.sensitive.utils.MMKVHelper;
import com.selrevo.method.call.lib.trycatch.HandleCatchException;
import com.selrevo.method.call.lib.trycatch.TryCatchHandler;

import java.util.Arrays;

public class Mati {

    /**
     * Shared by all three event methods and replaced as a whole by setRecordCallListener.
     */
    private static RecordCallListener recordCallListener = new DefaultRecordListener();

    public static synchronized void onMethodInvoke(String tips, int methodId) {
        // The listener receives null when no MethodInfo is cached under methodId.
        recordCallListener.onMethodInvoke(tips, MethodCacheManager.getMethodInfoById(methodId));
    }

    public static synchronized void onReferenceMethodByLambdaInvoke() {
        // Always passes a null MethodInfo, so any listener must accept null here.
        recordCallListener.onMethodEdit("lambda(witch use as method reference) invoke", null);
    }

    public static synchronized void onMethodEdit(String tips, int methodId) {
        recordCallListener.onMethodEdit(tips, MethodCacheManager.getMethodInfoById(methodId));
    }

    public static void setRecordCallListener(RecordCallListener recordCallListener) {
        Mati.recordCallListener = recordCallListener;
    }

    public static void initSensitiveInfoHookApi(Context context) {
        initSensitiveInfoHookApi(context, null);
    }

    public static void initSensitiveInfoHookApi(Context context, BaseSensitiveInfoHookApi sensitiveInfoHookApi) {
        // The user config and MMKV storage are set up before SensitiveInfoHookUtils.init receives
        // the context and the hook API.
        UserConfigManager.initUserConfig();
        MMKVHelper.initMMKV(context);
        SensitiveInfoHookUtils.init(context, sensitiveInfoHookApi);
    }

    public static void userHasAllowPrivacyPolicy() {
        SensitiveInfoHookUtils.enableGetSensitiveInfo();
    }

    public static boolean isAgreePrivacyPolicy() {
        return SensitiveInfoHookUtils.isEnableSensitiveInfo();
    }

    public static void setPackageBlackList(String... packageBlacks) {
        // A null or empty call returns early and leaves any list set earlier in place.
        if (packageBlacks == null || packageBlacks.length == 0) {
            return;
        }
        BaseSensitiveInfoHookApi.setPackageBlackList(Arrays.asList(packageBlacks));
    }

    /**
     * 设置是否开启 MATI LOG
     */
    public static void enableDebugLog(boolean enableDebugLog) {
        LogUtils.setEnableDebugLog(enableDebugLog);
    }

    public static void setCatchExceptionHandler(HandleCatchException handleCatchException) {
        TryCatchHandler.setCatchExceptionHandler(handleCatchException);
    }
}
