/*
 * The reply of the get_userinfo call. WechatLoginManager copies its openid, nickname, sex and
 * headimgurl into UserInfo.
 */
package com.tencent.mia.account.internal.server.json;

import java.util.List;

public class WxUserInfo {
    public int ret;
    public String openid;
    public String unionid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String  countr;
    public String headimgurl;
    public List<String> privilege ;
    public String msg;
}
