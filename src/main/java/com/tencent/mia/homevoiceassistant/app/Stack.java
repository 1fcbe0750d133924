/*
 * Adds isBottom(), a named emptiness check, to java.util.Stack; all other behaviour is inherited.
 */
package com.tencent.mia.homevoiceassistant.app;

/**
 * The stack of live activities that App keeps; the last element is the top. isBottom() tells
 * that nothing is left on it.
 */
public class Stack<T> extends java.util.Stack<T> {

    public boolean isBottom() {
        return isEmpty();
    }
}
