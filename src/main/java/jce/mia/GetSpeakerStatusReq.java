/*
 * Request with one int placeholder at tag 0 that is always written and, on read, falls back to its
 * current value when the tag is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerStatusReq
  extends JceStruct
{
  public int empty = 0;
  
  public GetSpeakerStatusReq() {}
  
  public GetSpeakerStatusReq(int empty)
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
