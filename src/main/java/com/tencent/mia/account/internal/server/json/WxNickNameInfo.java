/*
 * The reply of the get_nickname call: status, nickname and error message.
 */
package com.tencent.mia.account.internal.server.json;

public class WxNickNameInfo {
    public int ret;
    public String nickname;
    public String errmsg;
}
