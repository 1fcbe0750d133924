/*
 * Runs WeChat login in two halves that the caller joins. login asks the WeChat app for
 * authorization and puts the request code in the state field. The caller must then pass the
 * returned code and state to loginWxWithCode. That method exchanges the code for a token on the
 * account server, and getWxUserInfo then fetches the profile and reports a UserInfo through
 * onLogin. refresh renews a stored token through the same server and reports either a new login or
 * an expiry. The constructor initializes the static MiaSafeServer with baseUrl, which all these
 * calls use.
 */
package com.tencent.mia.account.internal.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mia.account.LoginListener;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.account.internal.BaseLogin;
import com.tencent.mia.account.internal.server.MiaSafeServer;
import com.tencent.mia.account.internal.server.json.AccessInfo;
import com.tencent.mia.account.internal.server.json.WxUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WechatLoginManager extends BaseLogin {
    private final static String TAG = WechatLoginManager.class.getSimpleName();
    private IWXAPI iwxapi;

    private String appid;

    /**
     * Thirty days in milliseconds. The product 30 * 24 * 3600 = 2,592,000 fits in an int and is
     * widened by 1000L, giving 2,592,000,000 with no overflow.
     */
    private final static long EXPIRES = 30 * 24 * 3600 * 1000L;

    public WechatLoginManager(Context context, LoginListener LoginListener, String appid, String baseUrl) {
        super(context, LoginListener);
        this.appid = appid;
        iwxapi = WXAPIFactory.createWXAPI(context, appid, true);
        iwxapi.registerApp(appid);
        MiaSafeServer.init(baseUrl);
    }

    public IWXAPI getWechatAPI() {
        return iwxapi;
    }

    public void loginWxWithCode(String code, String state) {
        // state carries the request code passed to login()
        int reqCode = -1;
        // The pattern allows an optional minus sign and no leading zero. So "42" gives 42 and "-3"
        // gives -3, while "0", "007" and "" keep -1. A null state throws NullPointerException, and
        // a match beyond int range makes parseInt throw NumberFormatException.
        if (state.matches("^-?[1-9]\\d*$")) {
            reqCode = Integer.parseInt(state);
        }
        // A final copy is needed because the anonymous callback can capture only effectively final
        // locals, and reqCode is reassigned.
        final int finalReqCode = reqCode;
        MiaSafeServer.wechatServerInterface.getAccessInfo(code, appid).enqueue(new Callback<AccessInfo>() {
            @Override
            public void onResponse(Call<AccessInfo> call, Response<AccessInfo> response) {
                // Retrofit gives a null body for a reply that is not 2xx, and getWxUserInfo treats
                // that as a failure.
                AccessInfo info = response.body();
                getWxUserInfo(info, finalReqCode);
            }

            @Override
            public void onFailure(Call<AccessInfo> call, Throwable t) {
                onLoginFailure(t.toString());
            }
        });
    }

    private void getWxUserInfo(final AccessInfo info, final int reqCode) {
        if (info == null || info.openid == null || info.access_token == null) {
            onLoginFailure("get accessinfo failure");
            return;
        }
        MiaSafeServer.wechatServerInterface.getUserInfo(info.openid, info.access_token).enqueue(
                new Callback<WxUserInfo>() {
                    @Override
                    public void onResponse(Call<WxUserInfo> call,
                                           Response<WxUserInfo> response) {
                        WxUserInfo wxUserInfo = response.body();
                        if (wxUserInfo == null) {
                            onLoginFailure("get userinfo failure");
                            return;
                        }
                        // The uin comes from the profile reply, while the key is the token from
                        // the exchange. The expiry is fixed at 30 days from now, not taken from
                        // the server, and sex is stored as its decimal string, so 1 becomes "1".
                        UserInfo userInfo = new UserInfo();
                        userInfo.uin = wxUserInfo.openid;
                        userInfo.expires = System.currentTimeMillis() + EXPIRES;
                        userInfo.expiresDuration = EXPIRES;
                        userInfo.gender = String.valueOf(wxUserInfo.sex);
                        userInfo.img = wxUserInfo.headimgurl;
                        userInfo.nickName = wxUserInfo.nickname;
                        userInfo.key = info.access_token;
                        userInfo.reqCode = reqCode;
                        onLogin(userInfo);
                    }

                    @Override
                    public void onFailure(Call<WxUserInfo> call, Throwable t) {
                        onLoginFailure(t.toString());
                    }
                }
        );
    }

    /**
     * Changes the UserInfo read from storage in place, and reqCode 1 marks a refreshed session. A
     * missing body, an empty openid or a network failure reports expiry for the old openid
     * instead.
     */
    private void refreshToken(final UserInfo userInfo) {
        final String openId = userInfo.uin;
        final String accessToken = userInfo.key;
        MiaSafeServer.wechatServerInterface.refreshToken(openId, accessToken, appid).enqueue(
                new Callback<AccessInfo>() {
                    @Override
                    public void onResponse(Call<AccessInfo> call, Response<AccessInfo> response) {

                        AccessInfo info = response.body();
                        if (info != null && !TextUtils.isEmpty(info.openid)) {
                            userInfo.key = info.access_token;
                            userInfo.expires = System.currentTimeMillis() + EXPIRES;
                            userInfo.expiresDuration = EXPIRES;
                            userInfo.reqCode = 1;
                            onLogin(userInfo);
                        } else {
                            onLoginExpires(openId);
                        }
                    }

                    @Override
                    public void onFailure(Call<AccessInfo> call, Throwable t) {
                        onLoginExpires(openId);
                    }
                }
        );
    }

    @Override
    public void login(Object... parms) {
        // If the WeChat app is not installed, no request is sent and failure is reported at once.
        boolean install = iwxapi.isWXAppInstalled();

        if (install) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // parms[0] must be an Integer request code. It comes back in state for loginWxWithCode
            // to parse.
            req.state = String.valueOf(((Integer) parms[0]).intValue());
            iwxapi.sendReq(req);
        } else {
            onLoginFailure("Wechat not install");
        }
    }

    @Override
    public void logout(String uin) {
        onLogout(uin);
    }

    @Override
    public void refresh(String uin) {
        // If no info is stored, no request is sent and no callback follows.
        UserInfo userInfo = readUserInfo(uin);
        if (userInfo != null) {
            refreshToken(userInfo);
        }
    }

    @Override
    public LoginType accounType() {
        return LoginType.WX;
    }
}
