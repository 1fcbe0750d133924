/*
 * Converts a sid request of four strings to and from tagged Jce binary, writing tags 0 to 3 in
 * ascending order and reading them back in that same order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSidReq
  extends JceStruct
{
  public String chipId = "";
  public String mac = "";
  public String secretKey = "";
  public String sn = "";
  
  public GetSidReq() {}
  
  public GetSidReq(String sn, String mac, String chipId, String secretKey)
  {
    this.sn = sn;
    this.mac = mac;
    this.chipId = chipId;
    this.secretKey = secretKey;
  }
  
  public void readFrom(JceInputStream input)
  {
    // Only tag 0 is required, so a message without sn fails to decode.
    this.sn = input.readString(0, true);
    this.mac = input.readString(1, false);
    this.chipId = input.readString(2, false);
    this.secretKey = input.readString(3, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.sn, 0);
    // Absent optional tags read back as null, so null strings are left out here.
    if (this.mac != null) {
      output.write(this.mac, 1);
    }
    if (this.chipId != null) {
      output.write(this.chipId, 2);
    }
    if (this.secretKey != null) {
      output.write(this.secretKey, 3);
    }
  }
}
