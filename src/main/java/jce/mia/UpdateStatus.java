/*
 * Reports a status code, a progress integer and an optional error text as tags 0, 1 and 2. Only
 * status is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpdateStatus
  extends JceStruct
{
  public String errInfo = "";
  public int progress = 0;
  public int status = 0;
  
  public UpdateStatus() {}
  
  public UpdateStatus(int status, int progress, String errInfo)
  {
    this.status = status;
    this.progress = progress;
    this.errInfo = errInfo;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.status = stream.read(this.status, 0, true);
    // An absent optional int keeps its prior value, since each field is passed as its own default.
    this.progress = stream.read(this.progress, 1, false);
    this.errInfo = stream.readString(2, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.status, 0);
    stream.write(this.progress, 1);
    if (this.errInfo != null) {
      stream.write(this.errInfo, 2);
    }
  }
}
