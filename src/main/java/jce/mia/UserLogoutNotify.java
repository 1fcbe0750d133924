/*
 * Notification carrying a single int named empty at tag 0. The tag is optional when read and
 * always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserLogoutNotify
  extends JceStruct
{
  public int empty = 0;
  
  public UserLogoutNotify() {}
  
  public UserLogoutNotify(int empty)
  {
    this.empty = empty;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // A missing tag 0 leaves empty at its current value, which is 0 for a new instance.
    this.empty = stream.read(this.empty, 0, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.empty, 0);
  }
}
