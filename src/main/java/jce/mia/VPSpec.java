/*
 * Pairs a VoiceID with an ssid string, an owner string and an editable flag, at tags 0 to 3. The
 * first three are required on read. editable is optional and stays true, its initial value, when
 * tag 3 is missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VPSpec
  extends JceStruct
{
  /**
   * Template that names VoiceID as the type the decoder reads for tag 0.
   */
  static VoiceID cache_vid;
  public boolean editable = true;
  public String owner = "";
  public String ssid = "";
  public VoiceID vid = null;
  
  static
  {
    cache_vid = new VoiceID();
  }
  
  public VPSpec() {}
  
  public VPSpec(VoiceID vid, String ssid, String owner, boolean editable)
  {
    this.vid = vid;
    this.ssid = ssid;
    this.owner = owner;
    this.editable = editable;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.vid = ((VoiceID)stream.read(cache_vid, 0, true));
    this.ssid = stream.readString(1, true);
    this.owner = stream.readString(2, true);
    this.editable = stream.read(this.editable, 3, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.vid, 0);
    stream.write(this.ssid, 1);
    stream.write(this.owner, 2);
    stream.write(this.editable, 3);
  }
}
