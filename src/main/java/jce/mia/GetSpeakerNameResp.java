/*
 * Returns the speaker name with a result code and message under tags 0 to 2, and only ret is
 * required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerNameResp
  extends JceStruct
{
  public String errorMsg = "";
  public String name = "";
  public int ret = 0;
  
  public GetSpeakerNameResp() {}
  
  public GetSpeakerNameResp(int ret, String errorMsg, String name)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.name = name;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
    this.errorMsg = input.readString(1, false);
    this.name = input.readString(2, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    // name decodes to null when tag 2 is missing, and this check then leaves it out when the reply
    // is encoded again.
    if (this.name != null) {
      output.write(this.name, 2);
    }
  }
}
