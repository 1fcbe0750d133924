/*
 * Integer codes for three account kinds, held as constants; nothing here checks that a value read
 * from elsewhere matches one.
 */
package jce.mia;

import java.io.Serializable;

public final class E_USER_TYPE implements Serializable {
    public static final int _E_USER_TYPE_GUEST = 1;
    public static final int _E_USER_TYPE_QQ = 3;
    public static final int _E_USER_TYPE_WX = 2;
    public E_USER_TYPE() {
    }
}
