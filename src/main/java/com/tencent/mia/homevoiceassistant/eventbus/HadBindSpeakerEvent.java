/*
 * Has no fields, so only its type and getTag name distinguish it.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class HadBindSpeakerEvent extends AbstractEvent{

    public HadBindSpeakerEvent(){

    }
}
