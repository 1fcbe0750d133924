/*
 * Status event for login or logout, typed by TYPE_LOGIN or TYPE_LOGOUT, with an optional user ID.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

/*
 *登录登出事件
 */
public class LoginEvent extends BaseStatusEvent {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;
    public int type;
    public String userId;

    public LoginEvent(int type) {
        this.type = type;
    }

    /**
     * Returns this for chaining, as in new LoginEvent(TYPE_LOGIN).setUserId(id).
     */
    public LoginEvent setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
