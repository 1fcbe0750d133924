/*
 * Carries an error code and a message, both set straight from the constructor arguments.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * binding iot account event
 */
public class BindIOTAccount extends AbstractEvent{
    public int errorCode;
    public String errorMessage;

    public BindIOTAccount(int errorCode, String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
