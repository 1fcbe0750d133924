/*
 * Defines int constant 13013, one above ADD_NOTEBOOK_REQ's 13012.
 */
package jce.mia.cnst;

public interface ADD_NOTEBOOK_RESP {
    public static final int value = 13013;
}
