/*
 * Holds a name with an error code and a message; the constructor takes the name first.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class DeleteVoiceprintEvent extends AbstractEvent {
    public String name;
    public int errorCode;
    public String errorMsg;
    public DeleteVoiceprintEvent(String name,int errorCode,String errorMsg){
        this.errorCode = errorCode;
        this.errorMsg  = errorMsg;
        this.name = name;
    }
}
