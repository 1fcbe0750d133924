/*
 * Each token kind carries a fixed int code from 0 to 2, which value() returns.
 */
package com.tencent.wns.data.protocol;

/**
 * Kinds of login token sent in QmfTokenInfo.
 */
public enum TokenType {
    EMPTY(0),
    REFRESHTOKEN_QQ(1),
    REFRESHTOKEN_WECHAT(2);

    private final int value;

    TokenType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
