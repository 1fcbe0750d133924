/*
 * Request with a single int placeholder under tag 0, always written because it is primitive, so
 * the encoded message is never empty.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSmartDeviceListReq
  extends JceStruct
{
  public int empty = 0;
  
  public GetSmartDeviceListReq() {}
  
  public GetSmartDeviceListReq(int empty)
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
