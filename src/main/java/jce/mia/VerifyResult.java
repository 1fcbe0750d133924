/*
 * Result record with the strings rid, uid, nickname and ssid and the longs age and gender, at tags
 * 0 to 5. All six are required when decoding and all are written unconditionally, so both sides
 * must supply every field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifyResult
  extends JceStruct
{
  public long age = 0L;
  public long gender = 0L;
  public String nickname = "";
  public String rid = "";
  public String ssid = "";
  public String uid = "";
  
  public VerifyResult() {}
  
  /**
   * The parameter order is the tag order. age and gender are longs, so they go through the long
   * overload of write.
   */
  public VerifyResult(String rid, String uid, String nickname, String ssid, long age, long gender)
  {
    this.rid = rid;
    this.uid = uid;
    this.nickname = nickname;
    this.ssid = ssid;
    this.age = age;
    this.gender = gender;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.rid = stream.readString(0, true);
    this.uid = stream.readString(1, true);
    this.nickname = stream.readString(2, true);
    this.ssid = stream.readString(3, true);
    this.age = stream.read(this.age, 4, true);
    this.gender = stream.read(this.gender, 5, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.rid, 0);
    stream.write(this.uid, 1);
    stream.write(this.nickname, 2);
    stream.write(this.ssid, 3);
    stream.write(this.age, 4);
    stream.write(this.gender, 5);
  }
}
