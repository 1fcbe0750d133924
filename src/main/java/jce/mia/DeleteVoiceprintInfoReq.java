/*
 * Carries three strings, gid, nickname and ssid, as a JCE struct: writeTo emits them under tags 0
 * to 2, and readFrom reads the same tags back.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteVoiceprintInfoReq
  extends JceStruct
{
  public String gid = "";
  public String nickname = "";
  public String ssid = "";
  
  public DeleteVoiceprintInfoReq() {}
  
  public DeleteVoiceprintInfoReq(String gid, String nickname, String ssid)
  {
    this.gid = gid;
    this.nickname = nickname;
    this.ssid = ssid;
  }
  
  /**
   * Each read passes true as required, so tags 0, 1 and 2 must all be in the incoming stream.
   */
  public void readFrom(JceInputStream stream)
  {
    this.gid = stream.readString(0, true);
    this.nickname = stream.readString(1, true);
    this.ssid = stream.readString(2, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.gid, 0);
    stream.write(this.nickname, 1);
    stream.write(this.ssid, 2);
  }
}
