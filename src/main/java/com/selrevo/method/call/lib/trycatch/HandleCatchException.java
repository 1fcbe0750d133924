/*
 * Callback that is handed each Throwable an instrumented catch block receives, instead of that
 * exception being dropped unseen.
 */
package com.selrevo.method.call.lib.trycatch;

/**
 * Told about exceptions that instrumented try/catch blocks swallow.
 */
public interface HandleCatchException {

    void handleCatchException(Throwable throwable);
}
