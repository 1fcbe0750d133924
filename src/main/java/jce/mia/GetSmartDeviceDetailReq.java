/*
 * Carries a single optional device id under tag 0; an absent tag reads as null, and a null id
 * writes nothing, which gives an empty message.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSmartDeviceDetailReq
  extends JceStruct
{
  public String id = "";
  
  public GetSmartDeviceDetailReq() {}
  
  public GetSmartDeviceDetailReq(String id)
  {
    this.id = id;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.id = input.readString(0, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    if (this.id != null) {
      output.write(this.id, 0);
    }
  }
}
