/*
 * Defines one shared int constant, 10005, through the value field.
 */
package jce.mia.cnst;

public interface BIND_SPEAKER_REQ {
    public static final int value = 10005;
}
