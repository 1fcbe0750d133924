/*
 * Returns ret, errorMsg and the string value of a config item under tags 0 to 2, and every tag is
 * optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerConfigItemResp
  extends JceStruct
{
  public String errorMsg = "";
  public int ret = 0;
  public String value = "";
  
  public GetSpeakerConfigItemResp() {}
  
  public GetSpeakerConfigItemResp(int ret, String errorMsg, String value)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.value = value;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, false);
    this.errorMsg = input.readString(1, false);
    this.value = input.readString(2, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    // A missing value tag decodes to null, so a decoded reply with no value re-encodes without tag
    // 2.
    if (this.value != null) {
      output.write(this.value, 2);
    }
  }
}
