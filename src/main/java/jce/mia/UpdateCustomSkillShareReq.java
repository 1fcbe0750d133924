/*
 * Request that pairs a long id with an isShare integer, encoded as tags 0 and 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpdateCustomSkillShareReq
  extends JceStruct
{
  public long id = 0L;
  public int isShare = 0;
  
  public UpdateCustomSkillShareReq() {}
  
  public UpdateCustomSkillShareReq(long id, int isShare)
  {
    this.id = id;
    this.isShare = isShare;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.id = stream.read(this.id, 0, true);
    // Tag 1 is optional on read. When it is absent, isShare keeps its current value, 0 for a fresh
    // instance, because that value is passed as the default.
    this.isShare = stream.read(this.isShare, 1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.id, 0);
    stream.write(this.isShare, 1);
  }
}
