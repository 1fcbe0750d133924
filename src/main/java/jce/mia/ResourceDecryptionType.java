/*
 * Holds two public int constants, 0 and 1; it declares no other members.
 */
package jce.mia;

import java.io.Serializable;

public final class ResourceDecryptionType implements Serializable {
    public static final int _RESOURCE_DECRYPTION_NONE = 0;
    public static final int _RESOURCE_DECRYPTION_QQKIDS = 1;
}
