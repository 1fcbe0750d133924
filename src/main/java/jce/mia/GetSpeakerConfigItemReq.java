/*
 * Asks for one config value by itemKey under optional tag 0; a null key is not written, and a
 * missing tag reads back as null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerConfigItemReq
  extends JceStruct
{
  public String itemKey = "";
  
  public GetSpeakerConfigItemReq() {}
  
  public GetSpeakerConfigItemReq(String itemKey)
  {
    this.itemKey = itemKey;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.itemKey = input.readString(0, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    if (this.itemKey != null) {
      output.write(this.itemKey, 0);
    }
  }
}
