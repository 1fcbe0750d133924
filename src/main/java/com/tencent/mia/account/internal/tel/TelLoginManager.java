/*
 * Phone-number login over HTTP GET requests sent asynchronously with OkHttp. getIdentifyingCode
 * requests a verification code, and login sends the sign-in request. Both report network failures
 * as login failures, but getIdentifyingCode goes through the LoginManager singleton while login
 * uses the base class. Logout is also routed through the singleton, with a null uin. getLoginInfo
 * returns null, so no phone session is restored from storage.
 */
package com.tencent.mia.account.internal.tel;

import android.content.Context;

import com.tencent.mia.account.LoginListener;
import com.tencent.mia.account.LoginManager;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.account.internal.BaseLogin;
import com.tencent.mia.account.internal.LogInterceptor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TelLoginManager extends BaseLogin {
    private final static String TAG = TelLoginManager.class.getSimpleName();
    public TelLoginManager(Context context, LoginListener LoginListener) {
        super(context, LoginListener);
    }

    /**
     * Builds a new client on every call, so each request gets its own connection pool and
     * dispatcher. The interceptor logs traffic under this class's tag.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor(TAG)).build();
        return httpClient;
    }

    public void getIdentifyingCode(String telphoneNumber) {
        final Request request = new Request.Builder().url("xxxxxx").get().build();
        // enqueue runs the request on OkHttp's background threads, and both callbacks are called
        // there, not on the main thread.
        getOkHttpClient().newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                LoginManager.getSingleton().onLoginFail(LoginType.TELEPHONE_NUMBER, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }

    @Override
    public void login(Object... parms) {
        // parms[0] and parms[1] must be Strings, or the casts throw ClassCastException.
        String telphoneNumber = (String)parms[0];
        String identifyingCode = (String)parms[1];
        String url = "xxxxx";
        Request request = new Request.Builder().url(url).get().build();
        getOkHttpClient().newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                onLoginFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status. Every successful reply is turned into
                // a login with an empty UserInfo.
                if (!response.isSuccessful()) {
                    // Closes the response to release its connection, because its body is not read
                    // on this path.
                    response.close();
                    onLoginFailure("HTTP " + response.code());
                    return;
                }
                UserInfo userInfo = new UserInfo();
                onLogin(userInfo);
            }
        });  
    }

    @Override
    public void logout(String uin) {
        LoginManager.getSingleton().onLogout(LoginType.TELEPHONE_NUMBER, null);
    }

    @Override
    public void refresh(String uin) {
    }

    @Override
    public LoginType accounType() {
        return LoginType.TELEPHONE_NUMBER;
    }

    @Override
    public UserInfo getLoginInfo(String uin) {
        return null;
    }
}
