/*
 * Status event carrying one integer speaker status code, fixed at construction.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

/**
 * speakerStatus音箱状态
 */
public class SpeakerStatusEvent extends BaseStatusEvent {

    public int status;

    public SpeakerStatusEvent(int status) {
        this.status = status;
    }

}
