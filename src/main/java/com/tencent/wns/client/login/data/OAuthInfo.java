/*
 * Holds one OAuth login (type, user id, open id, refresh token) and converts it to and from a
 * pipe-separated record. toString writes type ordinal|uid|openId|token|VERSION, with the token in
 * its own #-separated form. clientFactory rebuilds a ConcreteOAuthInfo from that record already
 * split into parts, and rejects it unless the last part equals VERSION.
 */
package com.tencent.wns.client.login.data;

import com.tencent.wns.client.login.inte.WnsLoginService;
import com.tencent.wns.debug.WnsLog;

public abstract class OAuthInfo
{
  public static final String TAG = "OAuthInfo";
  public static final int VERSION = 1;
  //登陆的类型
  public WnsLoginService.OauthType loginType;
  //登陆的用户id和openid
  public String uid;
  public String openId;
  //登陆token
  public OAuthToken refToken;

  //构造函数
  public OAuthInfo(WnsLoginService.OauthType type)
  {
    this.loginType = type;
  }

  //把登陆方式,id,openid和token序列化为字符串
  public String toString()
  {
    // A null uid or openId is written as the text "null", and a missing token as an empty field.
    return loginType.ordinal() + "|" + uid + "|" + openId + "|" + (refToken == null ? "" : refToken.toString()) + "|" + VERSION;
  }

  //简要输出登陆信息，token只输出长度
  public String toSimpleString()
  {
    // Uses the enum's name rather than its ordinal, so this form is for logs and cannot be read
    // back by clientFactory.
    return loginType + "|" + uid + "|" + openId + "|" + (refToken == null ? "" : refToken.toSimpleString()) + "|" + VERSION;
  }

  /**
   * 从string反解析出登陆信息
   */
  public static OAuthInfo clientFactory(String[] oauthInfo)
  {
    if (oauthInfo == null) {
      return null;
    }
    // -1 means no readable version; a non-numeric last part leaves it at -1, so the record is
    // rejected below.
    int configVersion = -1;

    //如果当前登陆文件版本不是保存的版本，忽略登陆操作
    try
    {
      configVersion = Integer.parseInt(oauthInfo[(oauthInfo.length - 1)]);
    }
    catch (NumberFormatException e) {
    }
    if (configVersion == -1) {
      return null;
    }
    if (configVersion != VERSION) {
      return null;
    }
    String openID;
    OAuthInfo info;
    OAuthToken refToken;
    try //登陆方式|用户id|openid|token|文件版本号
    {
      WnsLoginService.OauthType type = WnsLoginService.OauthType.fromOrdinal(Integer.parseInt(oauthInfo[0].trim()));

      String uid = oauthInfo[1].trim();
      openID = oauthInfo[2].trim();
      info = new ConcreteOAuthInfo(type);
      info.setUid(uid);
      info.setOpenId(openID);
      // A bad number here or inside the token text lands in the catch below, which logs and
      // returns null. E.g. ["0","u","o","t#1000#500","1"] gives token "t", createTime 1000, ttl
      // 500.
      refToken = new OAuthToken(oauthInfo[3].trim());

      //赋值给当前token
      info.setRefToken(refToken);

      return info;
    }
    catch (Exception e)
    {
      WnsLog.e("OAuthInfo", "clientFactory failed", e);
    }
    return null;
  }

  public OAuthToken getRefToken() {
    return refToken;
  }

  public void setRefToken(OAuthToken refToken) {
    this.refToken = refToken;
  }

  public String getOpenId() {
    return openId;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public WnsLoginService.OauthType getLoginType() {
    return loginType;
  }

  public void setLoginType(WnsLoginService.OauthType loginType) {
    this.loginType = loginType;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
