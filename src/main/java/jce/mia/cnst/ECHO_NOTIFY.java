/*
 * Defines one shared int constant, 16026, through the value field.
 */
package jce.mia.cnst;

public interface ECHO_NOTIFY {
    public static final int value = 16026;
}
