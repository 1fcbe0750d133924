/*
 * Checked exception for result code -7, raised through ExceptionMap.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class SpeakerAppNotBindException extends BaseMiaException {
    public SpeakerAppNotBindException(String e) {
        super(e);
    }
}
