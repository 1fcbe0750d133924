/*
 * Retrofit endpoints on the account server used for WeChat login. get_token trades an
 * authorization code for an access token and openid, and refresh_token renews a token.
 * get_userinfo fetches the profile, and get_nickname fetches only the nickname. Paths that begin
 * with a slash resolve from the host root of the base URL.
 */
package com.tencent.mia.account.internal.server;

import com.tencent.mia.account.internal.server.json.AccessInfo;
import com.tencent.mia.account.internal.server.json.WxNickNameInfo;
import com.tencent.mia.account.internal.server.json.WxUserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WechatServerInterface {
    @GET("/weixin/get_token")
    Call<AccessInfo> getAccessInfo(@Query("code") String code, @Query("appid") String appid);

    @GET("/weixin/refresh_token")
    Call<AccessInfo> refreshToken(@Query("open_id") String openid, @Query("access_token") String accessToken, @Query("appid") String appid);

    @GET("/weixin/get_userinfo")
    Call<WxUserInfo> getUserInfo(@Query("open_id") String openid, @Query("access_token") String accessToken);

    @GET("/weixin/get_nickname")
    Call<WxNickNameInfo> getNickName(@Query("open_id") String openid);
}
