/*
 * Each key constant carries a fixed int code, 1 or 2, which value() returns.
 */
package com.tencent.wns.data.protocol;

/**
 * Keys of the extra map of QmfTokenInfo.
 */
public enum TokenMapKey {
    TOKEN_MAP_OPENID_KEY(1),
    TOKEN_MAP_LOGIN_TYPE_KEY(2);

    private final int value;

    TokenMapKey(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
