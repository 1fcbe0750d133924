/*
 * Defines int constant 13015, one above DEL_NOTEBOOK_REQ's 13014.
 */
package jce.mia.cnst;

public interface DEL_NOTEBOOK_RESP {
    public static final int value = 13015;
}
