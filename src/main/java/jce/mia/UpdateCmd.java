/*
 * Wraps a single integer command that is written and read as tag 0. readFrom marks the tag
 * required, so the stream rejects input that lacks it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpdateCmd
  extends JceStruct
{
  public int cmd = 0;
  
  public UpdateCmd() {}
  
  public UpdateCmd(int cmd)
  {
    this.cmd = cmd;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.cmd = stream.read(this.cmd, 0, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.cmd, 0);
  }
}
