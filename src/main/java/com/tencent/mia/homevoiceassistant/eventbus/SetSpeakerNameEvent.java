/*
 * Returns a speaker name along with the error code and message of setting it, all stored
 * unchanged.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class SetSpeakerNameEvent extends AbstractEvent {

    public int errorCode;
    public String errorMsg;
    public String speakerName;

    public SetSpeakerNameEvent(int errorCode, String errorMsg, String speakerName) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.speakerName = speakerName;
    }
}
