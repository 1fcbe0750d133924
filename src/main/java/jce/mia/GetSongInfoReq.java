/*
 * Request holding one int type at tag 0; a missing tag on read leaves the current value, 0 by
 * default, in place.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSongInfoReq
  extends JceStruct
{
  public int type = 0;
  
  public GetSongInfoReq() {}
  
  public GetSongInfoReq(int type)
  {
    this.type = type;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.type = input.read(this.type, 0, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.type, 0);
  }
}
