/*
 * Defines one shared int constant, 16023, through the value field.
 */
package jce.mia.cnst;

public interface ADAPTER_UPDATE_NOTIFY {
    public static final int value = 16023;
}
