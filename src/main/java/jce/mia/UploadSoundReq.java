/*
 * Request wrapping one VoiceUpload as required tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadSoundReq
  extends JceStruct
{
  /**
   * Static template passed to the decoder to name the expected type for tag 0. It is built once in
   * the static block below.
   */
  static VoiceUpload cache_vupload;
  public VoiceUpload vupload = null;
  
  static
  {
    cache_vupload = new VoiceUpload();
  }
  
  public UploadSoundReq() {}
  
  public UploadSoundReq(VoiceUpload vupload)
  {
    this.vupload = vupload;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.vupload = ((VoiceUpload)stream.read(cache_vupload, 0, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.vupload, 0);
  }
}
