/*
 * Static holder for the single catch-exception handler that instrumented code uses.
 */
package com.selrevo.method.call.lib.trycatch;

/**
 * Holds the handler that exceptions caught in instrumented code are handed to.
 */
public class TryCatchHandler {
    /**
     * volatile so that a handler set from one thread is seen by other threads reading the field; a
     * later set replaces the earlier handler.
     */
    private static volatile HandleCatchException sHandler;

    public static void setCatchExceptionHandler(HandleCatchException handleCatchException) {
        sHandler = handleCatchException;
    }
}
