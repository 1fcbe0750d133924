/*
 * Shared base for the per-type login managers: it persists each account's UserInfo in a private
 * SharedPreferences file and turns successes, logouts, failures and expiries into calls on the
 * given LoginListener, tagged with the subclass's LoginType. Subclasses implement login, logout
 * and refresh, and call the final on* helpers to report results.
 */
package com.tencent.mia.account.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mia.account.LoginListener;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;

public abstract class BaseLogin {
    protected final Context context;
    protected final SharedPreferences sharedPreferences;
    protected final LoginListener loginListener;

    public BaseLogin(Context context, LoginListener loginListener) {
        this.context = context.getApplicationContext();
        this.loginListener = loginListener;
        // getClass() returns the concrete subclass even inside this constructor, so each manager
        // type gets its own preferences file.
        this.sharedPreferences = context.getSharedPreferences(getClass().getName() + "_SP", Context.MODE_PRIVATE);
    }

    public abstract void login(Object... loginParams);

    public abstract void logout(String uin);

    public abstract void refresh(String uin);

    public UserInfo getLoginInfo(String uin) {
        UserInfo userInfo = readUserInfo(uin);
        if (userInfo != null) {
            long now = System.currentTimeMillis();
            if (now < userInfo.expires) {
                // refresh once less than a quarter of the validity period remains
                if ((userInfo.expires - now) < (userInfo.expiresDuration / 4)) {
                    refresh(userInfo.uin);
                }
                return userInfo;
            }
        }
        return null;
    }

    public final UserInfo readUserInfo(String uin) {
        UserInfo userInfo = UserInfo.readFromSp(sharedPreferences, uin);
        return userInfo;
    }

    public final void writeUserInfo(UserInfo userInfo) {
        userInfo.writeToSp(sharedPreferences);
    }

    public final void onLogin(UserInfo userInfo) {
        // Saved before notifying, so listeners that call getLoginInfo see the new record.
        writeUserInfo(userInfo);
        loginListener.onLoginSuccess(accounType(), userInfo);
    }

    public final void onLogout(String uin) {
        UserInfo userInfo = readUserInfo(uin);
        // Read before removal so that listeners get the stored record; when none exists they
        // receive an empty UserInfo, so they never receive null.
        sharedPreferences.edit().remove(uin).apply();
        loginListener.onLogout(accounType(), userInfo == null ? new UserInfo() : userInfo);
    }

    public final void onLoginFailure(String msg) {
        loginListener.onLoginFail(accounType(), msg);
    }

    public final void onLoginExpires(String uin) {
        loginListener.onLoginExpires(accounType(), uin);
    }

    public abstract LoginType accounType();

}
