/*
 * Response with a result code and an optional message, encoded as tag 0 for ret, which must be
 * present on read, and tag 1 for msg.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpdateCustomSkillShareResp
  extends JceStruct
{
  public String msg = "";
  public int ret = 0;
  
  public UpdateCustomSkillShareResp() {}
  
  public UpdateCustomSkillShareResp(int ret, String msg)
  {
    this.ret = ret;
    this.msg = msg;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    this.msg = stream.readString(1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    // A null msg is skipped, so no tag 1 is written.
    if (this.msg != null) {
      stream.write(this.msg, 1);
    }
  }
}
