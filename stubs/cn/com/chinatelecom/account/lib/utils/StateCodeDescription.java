/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the texts of the result codes the sign-in reports.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StateCodeDescription {
    private static final Map<Integer, String> DESCRIPTIONS = new HashMap<>();

    static {
        DESCRIPTIONS.put(0, "成功");
        DESCRIPTIONS.put(-7002, "用户取消登录");
        DESCRIPTIONS.put(-7005, "登录结果异常");
        DESCRIPTIONS.put(-8100, "网络不可用");
        DESCRIPTIONS.put(-8102, "没有可用的登录结果");
        DESCRIPTIONS.put(-710001, "认证失败");
        DESCRIPTIONS.put(-720001, "预取号失败");
        DESCRIPTIONS.put(-720002, "预取号请求出错");
        DESCRIPTIONS.put(-730001, "页面地址不在允许的域名内");
        DESCRIPTIONS.put(-740001, "天翼账号服务不可用");
        DESCRIPTIONS.put(-899405, "自动登录交由应用处理");
        DESCRIPTIONS.put(-8994014, "用户选择其他方式登录");
        DESCRIPTIONS.put(-8994015, "没有登录结果");
    }

    public static String getCodeDescription(int code) {
        String text = DESCRIPTIONS.get(code);
        return text != null ? text : "未知错误(" + code + ")";
    }

    /** The page's own message wins over the code's text. */
    public static String getCodeDescription(int code, String message) {
        return TextUtils.isEmpty(message) ? getCodeDescription(code) : message;
    }
}
