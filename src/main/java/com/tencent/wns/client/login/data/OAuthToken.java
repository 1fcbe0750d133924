/*
 * Holds a token with its creation time and lifetime in milliseconds, written as
 * token#createTime#ttl; the string constructor parses that same order and isExpired compares
 * elapsed time with ttl.
 */
package com.tencent.wns.client.login.data;

import com.tencent.wns.debug.WnsLog;

public class OAuthToken
  implements Cloneable
{
  public String token;
  public long ttl;
  public long createTime;
  public transient long expireTime;

  //构造函数
  public OAuthToken(String token, long ttl)
  {
    this(token, ttl, System.currentTimeMillis());
  }

  //构造函数，3变量
  public OAuthToken(String token, long ttl, long createTime) {
    this.token = token;
    this.ttl = ttl;
    this.createTime = createTime;
  }
  //构造函数，通过字符串加载
  public OAuthToken(String token) {
    String[] attr = token.split("#");

    //对收到的token信息进行拆分，如果长度为3，说明解析成功
    if (attr.length == 3) {
      this.token = attr[0];
      this.createTime = Long.parseLong(attr[1]);
      this.ttl = Long.parseLong(attr[2]);
    }
  }

  /**
   * 判断token是否过期
   */
  public boolean isExpired()
  {
    WnsLog.v("OAuthToken", "ttl=" + this.ttl + ",System.currentTimeMillis()=" + System.currentTimeMillis() + ", createTime=" + this.createTime + ",ttl=" + this.ttl);

    // Expired once elapsed time reaches ttl: createTime 1000, ttl 500, now 1500 gives 500 < 500
    // false, so true.
    return System.currentTimeMillis() - createTime < ttl ? false : true;
  }
  public boolean isExpired(long ttl) {
    return System.currentTimeMillis() - createTime < ttl ? false : true;
  }

  //拼装字符串，#分割token信息
  public String toString()
  {
    return token + "#" + createTime + "#" + ttl;
  }

  public String toSimpleString()
  {
    return (token == null ? 0 : token.length()) + "#" + createTime + "#" + ttl;
  }
}
