/*
 * Holds an error code and an error message, each taken from the constructor arguments.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class BindStbResultEvent  extends AbstractEvent {
    public int errorCode;
    public String errorMessage;

    public BindStbResultEvent(int errorCode, String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
