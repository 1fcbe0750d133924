/*
 * Returns a required ret, an optional errorMsg and an int status under tags 0 to 2, the same
 * layout as GetSpeakerStatusResp.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerStatusNewResp
  extends JceStruct
{
  public String errorMsg = "";
  public int ret = 0;
  public int status = 0;
  
  public GetSpeakerStatusNewResp() {}
  
  public GetSpeakerStatusNewResp(int ret, String errorMsg, int status)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.status = status;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
    this.errorMsg = input.readString(1, false);
    this.status = input.read(this.status, 2, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    // status is primitive, so it is written every time, and 0 is sent when it was never set.
    output.write(this.status, 2);
  }
}
