/*
 * Response with a return code and a message at tags 0 and 1. Both are required when decoding, and
 * both are written unconditionally.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadEnrollmentDataResp
  extends JceStruct
{
  public int retcode = 0;
  public String retmsg = "";
  
  public UploadEnrollmentDataResp() {}
  
  /**
   * The fields are declared alphabetically, but the tags set the wire order: retcode first, then
   * retmsg.
   */
  public UploadEnrollmentDataResp(int retcode, String retmsg)
  {
    this.retcode = retcode;
    this.retmsg = retmsg;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.retcode = stream.read(this.retcode, 0, true);
    this.retmsg = stream.readString(1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.retcode, 0);
    stream.write(this.retmsg, 1);
  }
}
