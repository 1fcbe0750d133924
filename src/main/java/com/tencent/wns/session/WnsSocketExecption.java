/*
 * An exception that carries a WNS error code next to its message, so the catcher can report that
 * code.
 */
package com.tencent.wns.session;

/**
 * Received data that breaks the WNS framing; errCode is the WNS code to report.
 */
public class WnsSocketExecption extends Exception {
    public final int errCode;

    public WnsSocketExecption(String msg, int errCode) {
        super(msg);
        this.errCode = errCode;
    }
}
