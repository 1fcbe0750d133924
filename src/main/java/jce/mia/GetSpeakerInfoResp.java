/*
 * Returns a required ret, an optional errorMsg and an optional SpeakerInfo struct under tags 0 to
 * 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerInfoResp
  extends JceStruct
{
  /**
   * Prototype that tells the reader to decode tag 2 as SpeakerInfo; if the tag is absent, info
   * becomes null.
   */
  static SpeakerInfo cache_info = new SpeakerInfo();
  public SpeakerInfo info = null;
  public String errorMsg = "";
  public int ret = 0;
  
  public GetSpeakerInfoResp() {}
  
  public GetSpeakerInfoResp(int ret, String errorMsg, SpeakerInfo info)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.info = info;
  }
  
  public void readFrom(JceInputStream input)
  {
    // Required, so a reply without tag 0 fails to decode.
    this.ret = input.read(this.ret, 0, true);
    this.errorMsg = input.readString(1, false);
    this.info = ((SpeakerInfo)input.read(cache_info, 2, false));
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    if (this.info != null) {
      output.write(this.info, 2);
    }
  }
}
