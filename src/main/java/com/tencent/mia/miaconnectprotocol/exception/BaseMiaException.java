/*
 * Root checked exception for Mia protocol errors; the message is optional.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class BaseMiaException extends Exception {
    public BaseMiaException(String e) {
        super(e);
    }

    public BaseMiaException() {
    }
}
