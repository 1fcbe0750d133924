/*
 * Request carrying one int placeholder under tag 0, encoded on every write and optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerNameReq
  extends JceStruct
{
  public int empty = 0;
  
  public GetSpeakerNameReq() {}
  
  public GetSpeakerNameReq(int empty)
  {
    this.empty = empty;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.empty = input.read(this.empty, 0, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.empty, 0);
  }
}
