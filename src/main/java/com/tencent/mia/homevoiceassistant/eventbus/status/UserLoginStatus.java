/*
 * Status event with a success flag, false by default, set through a chaining setter.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

public class UserLoginStatus extends BaseStatusEvent {
    public boolean success = false;

    public UserLoginStatus success(boolean b) {
        success = b;
        return this;
    }
}
