/*
 * Request carrying an integer ret and a nickname. Both are required tags on read, and writeTo
 * always writes both, with no null guard on nickname.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadEnrollmentDataReq
  extends JceStruct
{
  public String nickname = "";
  public int ret = 0;
  
  public UploadEnrollmentDataReq() {}
  
  /**
   * The arguments follow tag order: ret is tag 0 and nickname is tag 1.
   */
  public UploadEnrollmentDataReq(int ret, String nickname)
  {
    this.ret = ret;
    this.nickname = nickname;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    this.nickname = stream.readString(1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    stream.write(this.nickname, 1);
  }
}
