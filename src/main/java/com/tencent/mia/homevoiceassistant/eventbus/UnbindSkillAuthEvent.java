/*
 * Reports a skill authorization unbind as an error code and an error message, both stored
 * unchanged.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class UnbindSkillAuthEvent extends AbstractEvent {
    public UnbindSkillAuthEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int errorCode;
    public String errorMsg;

}
