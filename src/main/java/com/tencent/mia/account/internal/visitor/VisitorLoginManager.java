/*
 * Guest login that needs no network. login reports an empty UserInfo at once and ignores its
 * arguments, and logout goes straight to the base class. refresh does nothing, and getLoginInfo
 * returns null, so a visitor session is never restored.
 */
package com.tencent.mia.account.internal.visitor;

import android.content.Context;

import com.tencent.mia.account.LoginListener;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.account.internal.BaseLogin;

public class VisitorLoginManager extends BaseLogin {

    public VisitorLoginManager(Context context, LoginListener LoginListener) {
        super(context, LoginListener);
    }

    @Override
    public void login(Object... parms) {
        onLogin(new UserInfo());
    }

    @Override
    public void logout(String uin) {
        onLogout(uin);
    }

    @Override
    public void refresh(String uin) {
    }

    @Override
    public LoginType accounType() {
        return LoginType.VISITOR;
    }

    @Override
    public UserInfo getLoginInfo(String uin) {
        return null;
    }
}
