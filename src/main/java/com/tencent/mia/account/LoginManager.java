/*
 * Central entry point for account login: a lazily created process-wide instance that builds one
 * manager per LoginType in init() and routes login, logout and login-info lookups to the matching
 * one by a switch on LoginType. It passes itself to each manager as the LoginListener, so every
 * success, logout, failure or expiry they report is fanned out to the listeners registered here,
 * in registration order. init() must run before any routing or getter call, because the manager
 * fields and the stored context stay null until then.
 */
package com.tencent.mia.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.tencent.mia.account.internal.qq.QQLoginManager;
import com.tencent.mia.account.internal.server.MiaSafeServer;
import com.tencent.mia.account.internal.tel.TelLoginManager;
import com.tencent.mia.account.internal.visitor.VisitorLoginManager;
import com.tencent.mia.account.internal.wechat.WechatLoginManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *LoginManager 账号登录管理类
 *
 */
public class LoginManager implements LoginListener {
    /**
     * Request codes a caller passes as reqCode to login(); QQ and WX logins hand the value on to
     * their managers unchanged, while the visitor path ignores it.
     */
    public final static int REQ_NONE = 0, REQ_LOGIN_REFRESH = 1, REQ_LOGIN = 2, REQ_LONIN_MUSIC = 3;
    private static LoginManager singleton = null;

    private Context context;
    /**
     * A copy-on-write list. A listener that registers or unregisters during a dispatch loop does
     * not affect that loop, which iterates over the list as it was when the loop began.
     */
    private List<LoginListener> accountStateListeners = new CopyOnWriteArrayList<>();
    private WechatLoginManager wechatLoginManager;
    private TelLoginManager telLoginManager;
    private VisitorLoginManager visitorLoginManager;
    private QQLoginManager qqLoginManager;

    private LoginManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the same object, which keeps one listener list shared across the app.
     */
    public static synchronized LoginManager getSingleton() {
        if (singleton == null) singleton = new LoginManager();
        return singleton;
    }

    /**
     * 判断设备是否安装某个应用
     * @param pkgName 应用包名
     * @return boolean  设备是否安装参数中的应用
     */
    private static boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty name returns false without querying the PackageManager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into a false result.
            info = context.getPackageManager()
                    .getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
            e.printStackTrace();
        }
        return info != null;
    }
    /**
     * 判断是否安装了微信应用
     * @param context
     * @return boolean  设备是否安装了微信应用
     */
    public static boolean isWeixinAvilible(Context context) {
        return checkAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 判断是否安装了手机QQ应用
     * @param context
     * @return boolean  设备是否安装了手机QQ应用
     */
    public static boolean isMobileQQAvilible(Context context) {
        return checkAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * 判断是否安装了qq应用（手机QQ、TIM或QQ HD）
     * @param context
     * @return boolean  设备是否安装了qq应用
     */
    public static boolean isQQAvilible(Context context) {
        // True if any of the three packages is present; loginQQ uses the narrower
        // isMobileQQAvilible check instead.
        return checkAppInstalled(context, "com.tencent.mobileqq") ||
                checkAppInstalled(context, "com.tencent.tim") || checkAppInstalled(context, "com.tencent.minihd.qq");
    }

    /**
     * 初始化
     * @param context
     * @param wxAppId   微信开发者申请的app id
     * @param qqAppId   QQ开发者申请的app id
     * @param url       服务地址
     */
    public void init(Context context, String wxAppId, String qqAppId, String url) {
        // Each call replaces all four managers with new instances, each constructed with this
        // object as its listener.
        this.context = context;
        this.wechatLoginManager = new WechatLoginManager(context, this, wxAppId, url);
        this.qqLoginManager = new QQLoginManager(context, this, qqAppId);
        this.telLoginManager = new TelLoginManager(context, this);
        this.visitorLoginManager = new VisitorLoginManager(context, this);
    }

    private void loginTel(String telphoneNumber, String identifyingCode) {
        telLoginManager.login(telphoneNumber, identifyingCode);
    }

    private void loginVisitor() {
        visitorLoginManager.login();
    }

    private void loginWx(int reqCode) {
        // When the app is missing, the user only sees a toast; no onLoginFail is dispatched to
        // listeners.
        if (isWeixinAvilible(context))
            wechatLoginManager.login(reqCode);
        else
            Toast.makeText(context, "未安装微信，请下载后重试。", Toast.LENGTH_SHORT).show();
    }
    /**
     * Runs the request with execute() on the calling thread rather than enqueuing it, so the
     * caller waits for the response; I/O errors surface as the declared IOException.
     */
    public String getNickNameByOpenIdSync(String openId) throws IOException {
        String nickName = MiaSafeServer.wechatServerInterface
                .getNickName(openId)
                .execute()
                .body().nickname;
        return nickName;
    }
    private void loginQQ(Activity activity, int reqCode) {
        if (isMobileQQAvilible(context))
            qqLoginManager.login(activity, reqCode);
        else
            Toast.makeText(context, "未安装QQ，请下载后重试。", Toast.LENGTH_SHORT).show();
    }

    /**
     * 账号登录接口
     * @param loginType 账号登录类型,包括QQ/WX/TEL/Visitor,其中TEL未支持
     * @param activity  上下文环境
     * @param reqCode   请求类型,包括REQ_NONE/REQ_LOGIN/REQ_LOGIN_REFRESH
     */
    public void login(LoginType loginType, Activity activity, int reqCode) {
        // QQ needs the activity to start its flow; WX and VISITOR work from the context stored by
        // init().
        switch (loginType) {
            case QQ:
                loginQQ(activity, reqCode);
                break;
            case WX:
                loginWx(reqCode);
                break;
            case TELEPHONE_NUMBER:
                throw new RuntimeException();
            case VISITOR:
                loginVisitor();
                break;
        }
    }

    /**
     * 退出某账号请求接口
     * @param loginType 账号登录类型,包括QQ/WX/TEL/Visitor
     * @param uin       账号uin
     */
    public void logout(LoginType loginType, String uin) {
        // Unlike login, every LoginType is routed here, including TELEPHONE_NUMBER.
        switch (loginType) {
            case QQ:
                qqLoginManager.logout(uin);
                break;
            case WX:
                wechatLoginManager.logout(uin);
                break;
            case TELEPHONE_NUMBER:
                telLoginManager.logout(uin);
                break;
            case VISITOR:
                visitorLoginManager.logout(uin);
                break;
        }
    }

    /**
     * 登录令牌更新请求接口（暂无实现）
     * @param loginType 账号登录类型,包括QQ/WX/TEL/Visitor
     * @param uin       账号uin
     */
    public void refreshToken(LoginType loginType, String uin) {
        switch (loginType) {
            case QQ:
                break;
            case WX:
                break;
            case TELEPHONE_NUMBER:
                break;
            case VISITOR:
                break;
        }
    }

    /**
     * 获取某账号的登录信息,仅支持QQ/WX
     * @param loginType 账号登录类型,包括QQ/WX/TEL/Visitor
     * @param uin       账号uin
     * @return UserInfo 用户登录信息数据结构
     */
    public UserInfo getLoginInfo(LoginType loginType, String uin) {
        // TELEPHONE_NUMBER and VISITOR fall to the default branch and yield null.
        switch (loginType) {
            case QQ:
                return qqLoginManager.getLoginInfo(uin);
            case WX:
                return wechatLoginManager.getLoginInfo(uin);
            default:
                return null;
        }
    }
    /**
     * 注册登录状态监听器（登录、登出、异常）
     * @param listener 登录状态监听器
     */
    public void registerListener(LoginListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per event; unregister
        // removes one occurrence per call.
        accountStateListeners.add(listener);
    }
    /**
     * 解除注册登录状态监听器（登录、登出、异常）
     * @param listener 登录状态监听器
     */
    public void unregisterListener(LoginListener listener) {
        accountStateListeners.remove(listener);
    }

    /**
     * Receives events from the per-type managers and forwards each one to every registered
     * listener in registration order; an exception thrown by one listener stops delivery to the
     * listeners after it.
     */
    @Override
    public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
        for (LoginListener listener : accountStateListeners) {
            listener.onLoginSuccess(loginType, userInfo);
        }
    }

    @Override
    public void onLogout(LoginType loginType, UserInfo userInfo) {
        for (LoginListener listener : accountStateListeners) {
            listener.onLogout(loginType, userInfo);
        }
    }

    @Override
    public void onLoginFail(LoginType loginType, String failureMsg) {
        for (LoginListener listener : accountStateListeners) {
            listener.onLoginFail(loginType, failureMsg);
        }
    }

    @Override
    public void onLoginExpires(LoginType loginType, String uin) {
        for (LoginListener listener : accountStateListeners) {
            listener.onLoginExpires(loginType, uin);
        }
    }

    /**
     * 获取QQ登录管理类QQLoginManager，通过该管理类对QQ进行登录操作
     * @return QQLoginManager QQ登录管理类
     */

    public QQLoginManager getQqLoginManager() {
        return qqLoginManager;
    }
    /**
     * 获取微信登录管理类WeChatLoginManager，通过该管理类对微信进行登录操作
     * @return 微信登录管理类WeChatLoginManager
     */

    public WechatLoginManager getWechatLoginManager() {
        return wechatLoginManager;
    }
    /**
     * 获取微信API接口
     * @return 微信API接口
     */

    public IWXAPI getWechatAPI() {
        // Goes through the getter, so it needs init() first.
        return getWechatLoginManager().getWechatAPI();
    }
    /**
     * 微信回调时进行登录令牌信息的请求和登录监听器的回调触发
     * @param wxCode  微信平台回复的登录code
     * @param state   微信回调中的state参数
     */

    public void loginWxWithCode(String wxCode, String state) {
        // Delegates the values unchanged; because this method returns nothing, any outcome reaches
        // callers only through the registered listeners.
        getWechatLoginManager().loginWxWithCode(wxCode, state);
    }
}
