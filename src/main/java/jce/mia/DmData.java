/*
 * Holds three ints, errCode, status and subjectId, as a JCE struct at tags 0 to 2; all three are
 * optional on read but always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DmData
  extends JceStruct
{
  public int errCode = 0;
  public int status = 0;
  public int subjectId = 0;
  
  public DmData() {}
  
  public DmData(int errCode, int status, int subjectId)
  {
    this.errCode = errCode;
    this.status = status;
    this.subjectId = subjectId;
  }
  
  /**
   * Each read passes the field's current value as the default-value argument and false as
   * required.
   */
  public void readFrom(JceInputStream stream)
  {
    this.errCode = stream.read(this.errCode, 0, false);
    this.status = stream.read(this.status, 1, false);
    this.subjectId = stream.read(this.subjectId, 2, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.errCode, 0);
    stream.write(this.status, 1);
    stream.write(this.subjectId, 2);
  }
}
