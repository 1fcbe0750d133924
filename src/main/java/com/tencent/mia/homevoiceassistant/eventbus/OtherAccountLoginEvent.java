/*
 * Unlike its neighbours this does not extend AbstractEvent; it holds a login type and user info in
 * final fields.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.account.UserInfo;

/**
 * Description:第三方账号登录事件
 */

public class OtherAccountLoginEvent {

    public final int type;
    public final UserInfo userInfo;

    public OtherAccountLoginEvent(int type, UserInfo userInfo) {
        this.type = type;
        this.userInfo = userInfo;
    }
}
