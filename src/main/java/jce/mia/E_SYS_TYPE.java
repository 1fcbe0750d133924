/*
 * Integer codes for two client operating system kinds, held as plain constants.
 */
package jce.mia;

import java.io.Serializable;

public final class E_SYS_TYPE implements Serializable {
    public static final int _E_SYS_TYPE_ANDROID = 2;
    public static final int _E_SYS_TYPE_IOS = 1;
    public E_SYS_TYPE() {
    }
}
