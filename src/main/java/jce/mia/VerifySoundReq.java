/*
 * Request wrapping one VoiceVerify object as required tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifySoundReq
  extends JceStruct
{
  /**
   * Static template handed to the decoder to name VoiceVerify as the type for tag 0. It is created
   * once in the static initializer.
   */
  static VoiceVerify cache_vverify;
  public VoiceVerify vverify = null;
  
  static
  {
    cache_vverify = new VoiceVerify();
  }
  
  public VerifySoundReq() {}
  
  public VerifySoundReq(VoiceVerify vverify)
  {
    this.vverify = vverify;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.vverify = ((VoiceVerify)stream.read(cache_vverify, 0, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.vverify, 0);
  }
}
