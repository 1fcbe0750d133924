/*
 * Carries an enrollment step number and its tts text; the constructor always replaces both field
 * defaults.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class VoiceEnrollmentStepEvent extends AbstractEvent {
    public int step = 0;
    public String tts = "";

    public VoiceEnrollmentStepEvent(int step,String tts) {
        this.step = step;
        this.tts = tts;
    }
}
