/*
 * Carries a skill authorization URL result: an error code, the URL and an error message, each
 * stored exactly as passed in.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class SkillAuthUrlEvent extends AbstractEvent {

    public SkillAuthUrlEvent(int errorCode, String url, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.url = url;
    }

    public int errorCode;
    public String url;
    public String errorMsg;
}
