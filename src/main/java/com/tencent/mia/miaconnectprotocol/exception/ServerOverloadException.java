/*
 * Checked exception for result code -2, raised through ExceptionMap.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class ServerOverloadException extends BaseMiaException {
    public ServerOverloadException(String e) {
        super(e);
    }
}
