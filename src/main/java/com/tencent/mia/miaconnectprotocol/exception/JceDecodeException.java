/*
 * Checked exception for result codes -3 and -6, raised through ExceptionMap.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class JceDecodeException extends BaseMiaException {
    public JceDecodeException(String e) {
        super(e);
    }
}
