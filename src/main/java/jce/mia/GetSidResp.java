/*
 * Holds the reply to a sid request: a result code, message, sid, ticket, expiry, time and an auth
 * byte blob under tags 0 to 6. readFrom passes cache_sdkAuth so the stream decodes tag 6 as bytes,
 * and writeTo always emits the numeric fields but skips null references.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSidResp
  extends JceStruct
{
  /**
   * One-byte array shared by all instances and passed to the reader as the type prototype for tag
   * 6.
   */
  static byte[] cache_sdkAuth;
  public String errorMsg = "";
  public int expireTime = 0;
  public long sid = 0L;
  public byte[] sdkAuth = null;
  public int ret = 0;
  public long time = 0L;
  public String ticketId = "";
  
  static
  {
    cache_sdkAuth = new byte[1];
    cache_sdkAuth[0] = 0;
  }
  
  public GetSidResp() {}
  
  public GetSidResp(int ret, String errorMsg, long sid, String ticketId, int expireTime, long time, byte[] sdkAuth)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.sid = sid;
    this.ticketId = ticketId;
    this.expireTime = expireTime;
    this.time = time;
    this.sdkAuth = sdkAuth;
  }
  
  public void readFrom(JceInputStream input)
  {
    // ret at tag 0 is required, while the other numeric reads fall back to the field's current
    // value when their tag is missing.
    this.ret = input.read(this.ret, 0, true);
    this.errorMsg = input.readString(1, false);
    this.sid = input.read(this.sid, 2, false);
    this.ticketId = input.readString(3, false);
    this.expireTime = input.read(this.expireTime, 4, false);
    this.time = input.read(this.time, 5, false);
    this.sdkAuth = input.read(cache_sdkAuth, 6, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    output.write(this.sid, 2);
    if (this.ticketId != null) {
      output.write(this.ticketId, 3);
    }
    output.write(this.expireTime, 4);
    output.write(this.time, 5);
    if (this.sdkAuth != null) {
      output.write(this.sdkAuth, 6);
    }
  }
}
