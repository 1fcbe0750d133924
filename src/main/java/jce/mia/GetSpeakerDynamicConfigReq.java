/*
 * Request with one int placeholder at tag 0, always written because it is primitive; on read it
 * keeps its current value if the tag is missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerDynamicConfigReq
  extends JceStruct
{
  public int empty = 0;
  
  public GetSpeakerDynamicConfigReq() {}
  
  public GetSpeakerDynamicConfigReq(int empty)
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
