/*
 * Identifies a user by an integer source and a string id. Both are encoded as required tags 0 and
 * 1 and are always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserBaseInfo
  extends JceStruct
{
  static int cache_iUserFrom;
  public int iUserFrom = 0;
  public String sUserId = "";
  
  public UserBaseInfo() {}
  
  /**
   * The parameter order matches tag order, with iUserFrom first.
   */
  public UserBaseInfo(int iUserFrom, String sUserId)
  {
    this.iUserFrom = iUserFrom;
    this.sUserId = sUserId;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.iUserFrom = stream.read(this.iUserFrom, 0, true);
    this.sUserId = stream.readString(1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.iUserFrom, 0);
    stream.write(this.sUserId, 1);
  }
}
