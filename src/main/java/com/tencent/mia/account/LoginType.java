/*
 * Identifies the account kinds that LoginManager routes logins, logouts and lookups by.
 */
package com.tencent.mia.account;

public enum LoginType {
        QQ, WX, TELEPHONE_NUMBER, VISITOR
}
