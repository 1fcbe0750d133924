/*
 * Checked exception for result code -4, raised through ExceptionMap.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class InvalidTypeException extends BaseMiaException {
    public InvalidTypeException(String e) {
        super(e);
    }
}
