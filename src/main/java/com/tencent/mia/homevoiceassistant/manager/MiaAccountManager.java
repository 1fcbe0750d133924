/*
 * Keeps the app's signed-in main account and its bound music-vendor account in step across the
 * login SDK, the backend and local preferences. LoginManager and music-login callbacks arrive
 * here, and a successful SDK login becomes a backend login via loginUser. On success the account
 * is saved in both fields and PreferenceHelper, then the profile, linked accounts, vendor account
 * and group info are fetched, and the results are published as sticky EventBus events and Bootup
 * steps. Logout and expiry run resetMainAccountInfo, which clears the saved state and the sticky
 * events. init must run before any method that reads preferences, since it supplies the context
 * they all use.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mia.account.LoginListener;
import com.tencent.mia.account.LoginManager;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.message.MessageDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.UserAccountBindStatus;
import com.tencent.mia.homevoiceassistant.eventbus.status.UserLoginStatus;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.qqmusic.QQMusicLoginListener;
import com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.miaconnectprotocol.exception.LoginException;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.MLog;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jce.mia.BindVendorAccountReq;
import jce.mia.BindVendorAccountResp;
import jce.mia.ChildInfo;
import jce.mia.GetQqConnectUserInfoReq;
import jce.mia.GetQqConnectUserInfoResp;
import jce.mia.GetUserAccountReq;
import jce.mia.GetUserAccountResp;
import jce.mia.GetUserInfoReq;
import jce.mia.GetUserInfoResp;
import jce.mia.GetVendorAccountReq;
import jce.mia.GetVendorAccountResp;
import jce.mia.RefreshTicketReq;
import jce.mia.RefreshTicketResp;
import jce.mia.UnBindVendorAccountReq;
import jce.mia.UserLoginReq;
import jce.mia.UserLoginResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton from getSingleton, registered in init as the LoginManager listener, so
 * SDK success, failure, logout and expiry callbacks all land on this instance.
 */
public class MiaAccountManager implements LoginListener,QQMusicLoginListener {

    private static final String TAG = MiaAccountManager.class.getSimpleName();
    private static MiaAccountManager singleton = null;

    /**
     * These integer codes are what preferences store as the main and music account types and what
     * UserLoginReq sends; -1 means no main account is saved.
     */
    public static final int ACCOUNT_TYPE_NONE = -1;
    public static final int ACCOUNT_TYPE_VISITOR = 0;
    /**已废弃,不在使用*/
    public static final int ACCOUNT_TYPE_QQ = 1;
    public static final int ACCOUNT_TYPE_WX = 2;
    public static final int ACCOUNT_TYPE_QQ_CONNECT = 3;
    public static final int ACCOUNT_TYPE_QQ_MUSIC = 4;


    /**
     * The bind and get-vendor requests in this class send VENDOR_QQ_MUSIC_NEW as the vendor code.
     */
    public static final int VENDOR_QQ_MUSIC = 1;
    public static final int VENDOR_QQ_MUSIC_NEW = 4;


    public boolean isExpireQQMusic = false;
    /**
     * Set to true only in loginUser's onCompleted after the backend login finishes, and set back
     * to false by logout.
     */
    public boolean userLogin = false;

    /**
     * LoginType.QQ maps to ACCOUNT_TYPE_QQ_CONNECT (3), not ACCOUNT_TYPE_QQ (1). Any type not
     * listed, such as TELEPHONE_NUMBER, gives ACCOUNT_TYPE_NONE (-1).
     */
    public static int getAccountTypeInt(LoginType value) {
        int result = ACCOUNT_TYPE_NONE;
        switch (value) {
            case WX:
                result = ACCOUNT_TYPE_WX;
                break;
            case VISITOR:
                //游客
                result = ACCOUNT_TYPE_VISITOR;
                break;

            case QQ:
                result = ACCOUNT_TYPE_QQ_CONNECT;
                break;

            default:
                result = ACCOUNT_TYPE_NONE;
                break;
        }
        return result;
    }
    /**账户类型转换为登录类型*/
    private static LoginType getAccountType(int type) {
        // Reverses getAccountTypeInt for codes 0, 2 and 3 only. Codes -1, 1 and 4 give null, which
        // getMainUserInfo and isLogin both treat as not signed in.
        LoginType result = null;
        switch (type) {
            case ACCOUNT_TYPE_VISITOR:
                result = LoginType.VISITOR;
                break;
            case ACCOUNT_TYPE_WX:
                result = LoginType.WX;
                break;
            case ACCOUNT_TYPE_QQ_CONNECT:
                result = LoginType.QQ;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * mainUin, mainKey and mainType are in-memory copies of the preference values. init loads
     * them, and afterwards only saveMainUserInfo writes them, always together with the
     * preferences.
     */
    private String mainUin;
    private String mainKey;
    private int mainType;
    /**
     * getChildInfos hands out this very list, and getUserInfo clears and refills it in place, so
     * callers holding it see each refresh.
     */
    private ArrayList<ChildInfo> childInfos = new ArrayList<>();
    private long uid = 0;
    /**
     * Lazily creates the single instance. The method is synchronized so two first callers cannot
     * build two managers.
     */
    public static synchronized MiaAccountManager getSingleton() {
        if (singleton == null) {
            singleton = new MiaAccountManager();
        }
        return singleton;
    }

    /**
     * Application context set by init and null before then. Almost every method passes it to
     * PreferenceHelper, so none of them may run before init.
     */
    private Context context;

    private MiaAccountManager() {

    }

    public ArrayList<ChildInfo> getChildInfos(){
        return childInfos;
    }

    /**
     * Order matters here: the login SDK is initialised and this listener registered, and only then
     * is the saved account restored from preferences into the fields.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();

        Tencent.setIsPermissionGranted(true, DeviceEnvHelper.getDeviceModel());
        LoginManager.getSingleton().init(context, context.getString(R.string.wx_appid), context.getString(R.string.qq_appid), "https://security.example");

        LoginManager.getSingleton().registerListener(this);
        mainUin = PreferenceHelper.getSingleton(context).getMainUin();
        mainKey = PreferenceHelper.getSingleton(context).getMainKey();
        mainType = PreferenceHelper.getSingleton(context).getMainAccountType();
        // Restores the uid that getUserInfo writes under the same key, defaulting to 0 when
        // nothing was saved.
        uid = PreferenceHelper.getSingleton(context).getSp().getLong("KEY.STRING.UID",0);
    }

    public long getUid(){
        return uid;
    }

    /**
     * Calls isLogin, which can rewrite or reset the saved account as a side effect. Bootup moves
     * only when the result is true; otherwise nothing happens.
     */
    public void checkLoginStatus() {
        if (isLogin()) {
            Bootup.stepInto(Bootup.LOGINED);
        }
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMsg) {

    }

    /**
     * This three-string success callback carries a music login; it forwards the uin, token and
     * expiry unchanged to bindQQMusicAccount.
     */
    @Override
    public void onLoginSuccess(String uin, String token, String expiresTime) {
        bindQQMusicAccount(uin, token, expiresTime);
    }

    @Override
    public void onLoginSuccess(LoginType type, UserInfo userInfo) {
        Log.d(TAG, "onLoginSuccess " + type + " " + userInfo.uin + " " + userInfo.reqCode);
        // reqCode 1 marks a token refresh, which only overwrites the stored key when it is for the
        // current main account. Any other code starts a full backend login only if there is no
        // main account, the main is a visitor, or the callback repeats the saved account on cold
        // start. Example: main is WX user A and a QQ login for user B arrives, so nothing happens.
        int accountType = getAccountTypeInt(type);
        if (userInfo.reqCode == 1) { // 刷新token成功
            if (getMainType() == accountType && TextUtils.equals(userInfo.uin, getMainUin())) {
                saveMainUserInfo(accountType, userInfo);
            }

        } else {
            if (getMainType() == ACCOUNT_TYPE_NONE || getMainType() == ACCOUNT_TYPE_VISITOR || //应用冷启动获取到之前登录状态也需要走登录流程
                    (getMainType() == accountType && TextUtils.equals(getMainUin(), userInfo.uin))) { // 初次登录成功
                handleLogin(type, userInfo);
            }
        }
    }

    /**
     * The four listed types all go to loginUser. TELEPHONE_NUMBER converts to -1 through
     * getAccountTypeInt, so its request carries ACCOUNT_TYPE_NONE as the type.
     */
    private void handleLogin(LoginType type, UserInfo userInfo) {
        int accountType = getAccountTypeInt(type);
        switch (type) {
            case QQ:
            case WX:
            case VISITOR:
            case TELEPHONE_NUMBER:
                loginUser(accountType, userInfo);
                break;
            default:
                break;
        }

    }

    @Override
    public void onLogout(LoginType type, UserInfo userInfo) {
        // Only a logout of the current main account, with matching type and uin, clears the app
        // state.
        if (getAccountTypeInt(type) == getMainType() && equals(userInfo, getMainUin())) {
            logout();
        }
        if (getAccountTypeInt(type) == getQQMusicType()) {
            equals(userInfo, getQQMusicUin());
        }
    }

    /**
     * The main account and its preferences are reset first, then the app, group, message and
     * pairing caches are cleared. Bootup is told LOGOUTED last, after all state is gone.
     */
    public void logout() {
        resetMainAccountInfo();
        App.cleanup();
        GroupManager.getSingleton().clearup();
        MessageDataManager.getSingleton().cleanup();
        DevicePairManager.getSingleton().clear();
        userLogin = false;
        Bootup.stepInto(Bootup.LOGOUTED);
    }

    /**
     * Two ids match when both are empty or when their strings are equal. Examples: a null userInfo
     * against "" gives true, "a" against "a" gives true, and "a" against null gives false.
     */
    private boolean equals(UserInfo userInfo, String uin) {
        return (userInfo == null || TextUtils.isEmpty(userInfo.uin)) && TextUtils.isEmpty(uin)
                || (userInfo != null && userInfo.uin != null && userInfo.uin.equals(uin));
    }

    @Override
    public void onLoginFail(LoginType type, String msg) {
        // A sticky failure event, so subscribers that register later still see the outcome of the
        // last attempt.
        EventBus.getDefault().postSticky(new UserLoginStatus().success(false));
    }

    @Override
    public void onLoginExpires(LoginType type, String uin) {
        // Two independent checks follow. This first one runs when the expired id is the bound
        // music account and a bind-status event is already sticky. It marks that type's entry
        // EXPIRES, unless the entry already holds a different openId, and re-posts the event.
        if (getAccountTypeInt(type) == getQQMusicType() && !TextUtils.isEmpty(uin) && uin.equals(getQQMusicUin())) {
            UserAccountBindStatus userAccountBindStatus = EventBus.getDefault().getStickyEvent(UserAccountBindStatus.class);
            if (userAccountBindStatus != null) {
                int intType = getAccountTypeInt(type);
                UserAccountBindStatus.BindStatus bindstatus = userAccountBindStatus.bindstatus.get(intType);
                if (bindstatus == null || bindstatus.openId == null || bindstatus.openId.equals(uin)) {
                    userAccountBindStatus.bindstatus.put(getAccountTypeInt(type), new UserAccountBindStatus.BindStatus(uin, null, UserAccountBindStatus.Status.EXPIRES));
                    EventBus.getDefault().postSticky(userAccountBindStatus);
                }
            }
        }

        // The second check clears the main account if the expired id is the main one. Both checks
        // can fire for the same callback.
        if (getAccountTypeInt(type) == getMainType() && !TextUtils.isEmpty(uin) && uin.equals(getMainUin())) {
            resetMainAccountInfo();
        }

    }

    /**
     * Clears the profile, music binding, bound flag, sid and media-type preferences, and drops the
     * pairing and login sticky events. It posts an empty bind status so subscribers see no linked
     * accounts, and ends with the main account set to NONE with a null uin and key.
     */
    private void resetMainAccountInfo() {
        PreferenceHelper.getSingleton(context).edit()
                .putString("KEY.STRING.PORTRAIT", null)
                .putString("KEY.STRING.NICKNAME", null).apply();

        PreferenceHelper.getSingleton(context).putQQMusicUin(null);
        PreferenceHelper.getSingleton(context).putQQMusicAccountType(ACCOUNT_TYPE_NONE);
        PreferenceHelper.getSingleton(context).putQQMusicExpireTime(null);
        PreferenceHelper.getSingleton(context).setIsBound(false);
        PreferenceHelper.getSingleton(context).setSid(0L);
        PreferenceHelper.getSingleton(context).saveRecentPlayMediaType(-1);
        PreferenceHelper.getSingleton(context).saveFavourMediaType(-1);
        EventBus.getDefault().removeStickyEvent(PairEvent.class);
        EventBus.getDefault().postSticky(new UserAccountBindStatus(null));
        EventBus.getDefault().removeStickyEvent(UserLoginStatus.class);

        saveMainUserInfo(ACCOUNT_TYPE_NONE, null);
    }

    /**
     * The single write path for the main account. A null userInfo clears both uin and key, and the
     * key is logged only as set or unset.
     */
    private void saveMainUserInfo(int type,  UserInfo userInfo) {
        Log.i(TAG, "old uin " + mainUin + " new uin " + (null == userInfo ? null : userInfo.uin));
        Log.i(TAG,"old key set " + (mainKey != null)  + " new key set " + (null != userInfo && userInfo.key != null));
        mainUin = userInfo == null ? null : userInfo.uin;
        mainType = type;
        mainKey = (userInfo != null ? userInfo.key : null);
        PreferenceHelper.getSingleton(context).setMainUin(type,mainUin,mainKey);
    }


    /**
     * The type comes from preferences, not the mainType field. The result is null for a null uin,
     * for NONE or visitor accounts, and for types with no LoginType. Otherwise it is whatever
     * LoginManager holds for that type and uin.
     */
    public UserInfo getMainUserInfo() {
        String uin = getMainUin();
        int accountType = PreferenceHelper.getSingleton(context).getMainAccountType();

        MLog.v(TAG,"getMainUserInfo uin = " + uin + ", accountType = " + accountType);
        if (uin != null && accountType != ACCOUNT_TYPE_NONE && accountType != ACCOUNT_TYPE_VISITOR) {
            LoginType type = getAccountType(accountType);
            if (type == null) {
                return null;
            }
            return LoginManager.getSingleton().getLoginInfo(type, uin);
        } else {
            return null;
        }

    }

    /**
     * The result of getMainUserInfo is not used. The two requests after it are separate
     * subscriptions with no ordering between them.
     */
    public void loadUserInfo(){
        getMainUserInfo();

        getUserAccount();
        getUserInfo();
    }

    /**
     * Runs on the main thread. It updates the uid field and its preference, and replaces the child
     * list. Portrait and nickname are written only when non-empty, so an empty server value keeps
     * the previously stored one.
     */
    private void getUserInfo(){
        GetUserInfoReq req = new GetUserInfoReq();
        NetworkManager.getSingleton()
                .getProxy()
                .getUserInfo(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetUserInfoResp>(GetUserInfoResp.class) {

                    @Override
                    public void onNext(GetUserInfoResp getUserInfoResp) {
                        super.onNext(getUserInfoResp);

                        MLog.v(TAG,"getUserInfo uid = " + getUserInfoResp.uid);
                        MiaAccountManager.this.uid = getUserInfoResp.uid;
                        String protrait = getUserInfoResp.headPic;
                        if (!TextUtils.isEmpty(protrait)) {
                            PreferenceHelper.getSingleton(context).edit()
                                    .putString("KEY.STRING.PORTRAIT", protrait).apply();
                        }
                        String nickName = getUserInfoResp.nickname;
                        if (!TextUtils.isEmpty(nickName)) {
                            PreferenceHelper.getSingleton(context).edit()
                                    .putString("KEY.STRING.NICKNAME", nickName).apply();
                        }

                        PreferenceHelper.getSingleton(context).edit()
                                .putLong("KEY.STRING.UID", getUserInfoResp.uid).apply();

                        childInfos.clear();
                        childInfos.addAll(getUserInfoResp.childs);
                    }

                });
    }

    /**
     * Cases: with a null uin, only a visitor mainType counts as logged in. A non-null uin with
     * preference type NONE or VISITOR is logged in. Types 1 and 4 return false straight away. For
     * WX or QQ-connect, existing SDK login info is saved again and counts as logged in, while
     * missing info resets the whole main account. Example: type 2 with uin "u" and no SDK record
     * gives a reset and false.
     */
    public boolean isLogin() {
        UserInfo userLoginInfo = null;
        String uin = getMainUin();
        int accountType = PreferenceHelper.getSingleton(context).getMainAccountType();
        boolean isLogin = false;

        if (uin != null) {

            if (accountType == ACCOUNT_TYPE_NONE || accountType == ACCOUNT_TYPE_VISITOR) {
                isLogin = true;
            } else {
                LoginType type = getAccountType(accountType);
                if (type == null) {
                    return false;
                }
                userLoginInfo = LoginManager.getSingleton().getLoginInfo(type, uin);

                if (userLoginInfo != null && accountType != MiaAccountManager.ACCOUNT_TYPE_QQ) {
                    saveMainUserInfo(accountType, userLoginInfo);
                } else {
                    resetMainAccountInfo();
                }

                if (userLoginInfo != null && accountType != MiaAccountManager.ACCOUNT_TYPE_QQ) {
                    isLogin = true;
                }
            }

        } else {
            if (getMainType() == ACCOUNT_TYPE_VISITOR) {
                isLogin = true;
            }
        }


        Log.d(TAG, "isLogin " + isLogin + ", uin " + uin+", loginType "+accountType);
        return isLogin;
    }

    public String getMainUin() {
        return mainUin;
    }

    public String getMainKey() {
        return mainKey;
    }
    public int getMainType() {
        return mainType;
    }


    /**
     * Both null and the "" written on unbind count as unbound.
     */
    public boolean isQQMusicBind() {
        return !TextUtils.isEmpty(getQQMusicUin());
    }

    //绑定用户的Vendor音乐Uin
    public String getQQMusicUin() {
        return PreferenceHelper.getSingleton(context).getQQMusicUin();
    }

    public String getQQMusicExpireTime() {
        return PreferenceHelper.getSingleton(context).getQQMusicExpireTime();
    }

    public int getQQMusicType() {
        return PreferenceHelper.getSingleton(context).getQQMusicAccountType();
    }


    /**
     * The new-user flag is reset before the request. When info is null, every request field is
     * sent as an empty string.
     */
    private void loginUser(final int accountType,final UserInfo info) {
        DevicePairManager.getSingleton().resetNewUserFlag();

        UserLoginReq req;
        Log.d(TAG,"accountType: "+accountType);
        // For visitors, the caller's UserInfo is overwritten with the stored ticket and pid. That
        // same object is later saved by saveMainUserInfo, so the main uin becomes the pid as a
        // string.
        if(accountType == ACCOUNT_TYPE_VISITOR && null!=info){
            //如果是游客,则使用本地保存的ticket和pid
            info.key = PreferenceHelper.getSingleton(context).getTicketId();
            info.uin = "" + PreferenceHelper.getSingleton(context).getPid();
            Log.d(TAG,"info.uin: "+info.uin);
        }

        NetworkManager.getSingleton().getProxy().userLogin(
                req = new UserLoginReq(accountType,info!=null?info.uin:"",info!=null?info.key:"",info!=null?info.nickName:"",info!=null?info.img:""))
                .subscribeOn(Schedulers.computation())
                .filter(new Func1<UserLoginResp, Boolean>() {
                    @Override
                    public Boolean call(UserLoginResp userLoginResp) {
                        return AppErrorCode.handleErrorCode(userLoginResp.ret);
                    }
                })
                .doOnNext(new Action1<UserLoginResp>() {
                    @Override
                    public void call(UserLoginResp userLoginResp) {
                        // This runs after the ret filter above, so only a successful response
                        // resets local state, saves the new account and starts the profile
                        // fetches.
                        resetMainAccountInfo();
                        saveMainUserInfo(accountType, info);
                        loadUserInfo();
                    }
                })
                .subscribe(new MiaSubscriber<UserLoginResp>(UserLoginResp.class) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        //登陆后,拉取qqmusic信息
                        getMusicVendorAccount();
                        //获取群信息
                        GroupManager.getSingleton().getGroupInfoSync();
                        EventBus.getDefault().postSticky(new UserLoginStatus().success(true));
                        userLogin = true;
                        Bootup.stepInto(Bootup.LOGINED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //如果是游客,重新拉取
                        if(accountType == ACCOUNT_TYPE_VISITOR && e instanceof LoginException.InvalidTicketException) {
                            NetworkManager.getSingleton().generatePid(R.id.login_visitor);
                        }else{
                            super.onError(e);
                            EventBus.getDefault().postSticky(new UserLoginStatus().success(false));
                        }

                    }
                });
    }

    //刷新ticket
    public void getUserTicket(){
        //非游客不用取ticket
        if(PreferenceHelper.getSingleton(context).getMainAccountType()!=0){
            return;
        }
        // Type 0 here is ACCOUNT_TYPE_VISITOR.
        Log.d(TAG,"getUserTicket");
        // Accepted responses store the ticket id and its expiry. loginUser later reads that ticket
        // through getTicketId as the visitor's key.
        NetworkManager.getSingleton().getProxy().refreshTicket(new RefreshTicketReq())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<RefreshTicketResp, Boolean>() {
                    @Override
                    public Boolean call(RefreshTicketResp refreshTicketResp) {
                        return AppErrorCode.handleErrorCode(refreshTicketResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber<RefreshTicketResp>(RefreshTicketResp.class) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(RefreshTicketResp refreshTicketResp) {
                        Log.d(TAG,"===refreshTicketResp.expireTime: "+refreshTicketResp.expireTime);
                        PreferenceHelper.getSingleton(context).setTicket(refreshTicketResp.ticketId,refreshTicketResp.expireTime);
                    }
                });
    }


    /**
     * 获取用户绑定的第三方账户信息
     */
    public void getUserAccount() {
        // Each account string must be "type:openId". For example, "2:abc" becomes key 2 with
        // openId abc, a WX nickname lookup and status BIND. Entries that do not split into exactly
        // two parts, such as "a:b:c", are skipped. A later entry of the same type overwrites an
        // earlier one, and a non-numeric type makes Integer.valueOf throw into the subscriber.
        GetUserAccountReq req = new GetUserAccountReq();
        NetworkManager.getSingleton().getProxy().getUserAccount(req)
                .map(new Func1<GetUserAccountResp, Map<Integer, UserAccountBindStatus.BindStatus>>() {
                    @Override
                    public Map<Integer, UserAccountBindStatus.BindStatus> call(GetUserAccountResp getUserAccountResp) {
                        Log.d(TAG, "getUserAccount  " + new Gson().toJson(getUserAccountResp));
                        Map<Integer, UserAccountBindStatus.BindStatus> integerBooleanMap = new HashMap<Integer, UserAccountBindStatus.BindStatus>();
                        for (String accountInfo : getUserAccountResp.accounts) {
                            String type_openid[] = accountInfo.split(":");
                            if (type_openid.length == 2) {
                                int type = Integer.valueOf(type_openid[0]);
                                String nickName = getNickName(type_openid[1], type);
                                integerBooleanMap.put(type, new UserAccountBindStatus.BindStatus(type_openid[1], nickName, UserAccountBindStatus.Status.BIND));

                            }
                        }
                        return integerBooleanMap;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<Map<Integer, UserAccountBindStatus.BindStatus>>(GetUserAccountResp.class) {
                    @Override
                    public void onNext(Map<Integer, UserAccountBindStatus.BindStatus> integerBooleanMap) {
                        super.onNext(integerBooleanMap);
                        // Posts the whole map, replacing any earlier bind status for late
                        // subscribers.
                        EventBus.getDefault().postSticky(new UserAccountBindStatus(integerBooleanMap));
                    }
                });

    }

    /**
     * WX ids use a blocking SDK lookup and fall back to the id itself on any exception. QQ-connect
     * ids try local login info first, then a blocking backend call, giving "" when that returns
     * null or a non-zero ret. Other types return the id unchanged, including null.
     */
    private String getNickName(String uinOrOpenId, int type) {
        String nickName = null;
        if (type == ACCOUNT_TYPE_WX) {
            try {
                nickName = LoginManager.getSingleton().getNickNameByOpenIdSync(uinOrOpenId);
            } catch (Exception e) {
                e.printStackTrace();
                nickName = uinOrOpenId;
            }
        } else if (type == ACCOUNT_TYPE_QQ_CONNECT) {
            UserInfo userInfo = LoginManager.getSingleton().getLoginInfo(LoginType.QQ, uinOrOpenId);
            if (userInfo != null) {
                nickName = userInfo.nickName;
            } else {
                GetQqConnectUserInfoResp userInfoResp = NetworkManager.getSingleton().getProxy().getQqConnectUserInfo(new GetQqConnectUserInfoReq(uinOrOpenId));
                if (userInfoResp != null && userInfoResp.ret == 0) {
                    nickName = userInfoResp.nickname;
                } else {
                    nickName = "";
                }
            }
        } else {
            nickName = uinOrOpenId;
        }

        return nickName;
    }

    private void getMusicVendorAccount() {
        // The uin is cleared before the blocking request, so it holds no stale value while the
        // request runs.
        PreferenceHelper.getSingleton(context).putQQMusicUin(null);
        GetVendorAccountResp resp = NetworkManager.getSingleton().getProxy().getVendorAccountSync(new GetVendorAccountReq(VENDOR_QQ_MUSIC_NEW));
        if (resp != null) {
            Log.d(TAG, "GetVendorAccountResp sync VENDOR_QQ_MUSIC " + new Gson().toJson(resp));
            // 14: 未绑定音乐账户
            if (resp.ret == 14) {
                PreferenceHelper.getSingleton(context).putQQMusicUin("");
                PreferenceHelper.getSingleton(context).putQQMusicExpireTime(null);
                PreferenceHelper.getSingleton(context).putQQMusicAccountType(ACCOUNT_TYPE_NONE);
                PreferenceHelper.getSingleton(context).putQQMusicNickName("");
            } else {
                // The openId is kept only when the vendor type is ACCOUNT_TYPE_QQ_MUSIC; otherwise
                // null is stored. The expiry time is left untouched on this path.
                String openId = null;
                if (resp.type == ACCOUNT_TYPE_QQ_MUSIC) {
                    openId = resp.openId;
                }
                PreferenceHelper.getSingleton(context).putQQMusicUin(openId);
                PreferenceHelper.getSingleton(context).putQQMusicAccountType(resp.type);
                PreferenceHelper.getSingleton(context).putQQMusicNickName(getNickName(openId, resp.type));
            }
        } else {
            // A null response is handled as an unbind, both locally and on the server.
            unbindVendorAccount(ACCOUNT_TYPE_QQ_MUSIC);
        }

    }

    /**
     * Local preferences are cleared only for the music type, but the server unbind is sent for any
     * type. Nothing reads its response.
     */
    private void unbindVendorAccount(final int accountType) {
        if (accountType == ACCOUNT_TYPE_QQ_MUSIC) {
            PreferenceHelper.getSingleton(context).putQQMusicUin("");
            PreferenceHelper.getSingleton(context).putQQMusicExpireTime(null);
            PreferenceHelper.getSingleton(context).putQQMusicAccountType(ACCOUNT_TYPE_NONE);
            PreferenceHelper.getSingleton(context).putQQMusicNickName("");
        }
        NetworkManager.getSingleton().getProxy()
                .UnBindDomainAccount(new UnBindVendorAccountReq(accountType))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<>());
    }


    private void refreshQQMusicToken(String uin) {
        if (TextUtils.isEmpty(uin)) {
            uin = PreferenceHelper.getSingleton(context).getQQMusicUin();
        }
        if (!TextUtils.isEmpty(uin)) {
            LoginManager.getSingleton().refreshToken(LoginType.QQ, uin);
        }
    }

    /**
     * Preferences record the new binding and reset the nickname before the bind request is sent.
     * The response is only passed to MiaSubscriber.
     */
    private void bindQQMusicAccount(String uin, String token, String expiresTime) {
        Log.d(TAG, "bindQQMusicAccount " + uin + " expireTime " + expiresTime);
        BindVendorAccountReq req;
        req = new BindVendorAccountReq(VENDOR_QQ_MUSIC_NEW, uin, token, null, VENDOR_QQ_MUSIC_NEW, "");
        PreferenceHelper.getSingleton(context).putQQMusicUin(uin);
        PreferenceHelper.getSingleton(context).putQQMusicAccountType(ACCOUNT_TYPE_QQ_MUSIC);
        PreferenceHelper.getSingleton(context).putQQMusicNickName("");
        PreferenceHelper.getSingleton(context).putQQMusicExpireTime(expiresTime);
        NetworkManager.getSingleton().getProxy().BindDomainAccount(req).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<>(BindVendorAccountResp.class));
    }


}
