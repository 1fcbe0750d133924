/*
 * Holds an int type, a token string and an expireTime string as a JCE struct, written to tags 0, 1
 * and 2 and read back from those tags as required fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceAuth
  extends JceStruct
{
  public String expireTime = "";
  public String token = "";
  public int type = 0;
  
  public DeviceAuth() {}
  
  public DeviceAuth(int type, String token, String expireTime)
  {
    this.type = type;
    this.token = token;
    this.expireTime = expireTime;
  }
  
  /**
   * expireTime stays a plain string here, so no date parsing or checking happens on read.
   */
  public void readFrom(JceInputStream stream)
  {
    this.type = stream.read(this.type, 0, true);
    this.token = stream.readString(1, true);
    this.expireTime = stream.readString(2, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    stream.write(this.token, 1);
    stream.write(this.expireTime, 2);
  }
}
