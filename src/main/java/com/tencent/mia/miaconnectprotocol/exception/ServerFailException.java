/*
 * Checked exception for result code -1, raised through ExceptionMap.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class ServerFailException extends BaseMiaException {
    public ServerFailException(String e) {
        super(e);
    }
}
