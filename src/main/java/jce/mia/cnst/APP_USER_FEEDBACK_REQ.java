/*
 * Defines one shared int constant, 16004, through the value field.
 */
package jce.mia.cnst;

public interface APP_USER_FEEDBACK_REQ {
    public static final int value = 16004;
}
