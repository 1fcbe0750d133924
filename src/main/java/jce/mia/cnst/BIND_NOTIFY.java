/*
 * Defines one shared int constant, 10040, through the value field.
 */
package jce.mia.cnst;

public interface BIND_NOTIFY {
    public static final int value = 10040;
}
