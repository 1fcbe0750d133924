/*
 * Wraps one string, sSn, as a JCE struct that both reads and writes it under required tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DevBaseInfo
  extends JceStruct
{
  public String sSn = "";
  
  public DevBaseInfo() {}
  
  public DevBaseInfo(String sSn)
  {
    this.sSn = sSn;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.sSn = stream.readString(0, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.sSn, 0);
  }
}
