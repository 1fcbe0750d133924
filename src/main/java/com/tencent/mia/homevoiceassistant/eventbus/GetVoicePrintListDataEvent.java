/*
 * Field-free event whose type alone carries the meaning.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class GetVoicePrintListDataEvent  extends AbstractEvent{
    public GetVoicePrintListDataEvent(){

    }
}
