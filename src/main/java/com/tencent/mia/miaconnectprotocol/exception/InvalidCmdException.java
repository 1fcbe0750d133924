/*
 * Checked exception for result code -5, raised through ExceptionMap.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class InvalidCmdException extends BaseMiaException {
    public InvalidCmdException(String e) {
        super(e);
    }
}
