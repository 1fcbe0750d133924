/*
 * Returns a voice nickname together with the error code and message of the change, all stored as
 * given.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class ModifyVoiceNicknameEvent extends AbstractEvent {
    public String nickName;
    public int errorCode;
    public String errorMsg;

    public ModifyVoiceNicknameEvent(String nickName, int errorCode, String errorMsg) {
        this.nickName = nickName;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
