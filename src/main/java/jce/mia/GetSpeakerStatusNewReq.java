/*
 * Request with a single int placeholder under tag 0; because it is primitive it is always written,
 * and a missing tag on read keeps its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerStatusNewReq
  extends JceStruct
{
  public int empty = 0;
  
  public GetSpeakerStatusNewReq() {}
  
  public GetSpeakerStatusNewReq(int empty)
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
