/*
 * Checked exception that carries only a message string.
 */
package com.tencent.voice.deviceconnector.exception;

public class ConnTimeoutException extends Exception {

    public ConnTimeoutException(String msg) {
        super(msg);
    }

}
