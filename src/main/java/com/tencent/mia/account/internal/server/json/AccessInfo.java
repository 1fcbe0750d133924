/*
 * The reply of the get_token and refresh_token calls, carrying the access token and openid.
 */
package com.tencent.mia.account.internal.server.json;

public class AccessInfo {
    public int ret;
    public String access_token;
    public int expires_in;
    public String msg;
    public String openid;
    public String scope;
}
