/*
 * Returns an int ret at required tag 0 and an optional errorMsg string at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceMngrResp
  extends JceStruct
{
  public String errorMsg = "";
  public int ret = 0;
  
  public DeviceMngrResp() {}
  
  public DeviceMngrResp(int ret, String errorMsg)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    // errorMsg is optional on read and skipped by writeTo when null, so a response can carry ret
    // alone.
    this.errorMsg = stream.readString(1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    if (this.errorMsg != null) {
      stream.write(this.errorMsg, 1);
    }
  }
}
