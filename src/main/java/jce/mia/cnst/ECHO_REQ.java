/*
 * Defines one shared int constant, 16024, through the value field.
 */
package jce.mia.cnst;

public interface ECHO_REQ {
    public static final int value = 16024;
}
