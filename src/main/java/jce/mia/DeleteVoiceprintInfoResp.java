/*
 * Holds an int retcode and a string retmsg as a JCE struct, written to tags 0 and 1 and read back
 * from those same required tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteVoiceprintInfoResp
  extends JceStruct
{
  public int retcode = 0;
  public String retmsg = "";
  
  public DeleteVoiceprintInfoResp() {}
  
  public DeleteVoiceprintInfoResp(int retcode, String retmsg)
  {
    this.retcode = retcode;
    this.retmsg = retmsg;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // The current retcode is passed in as the default-value argument of the int read.
    this.retcode = stream.read(this.retcode, 0, true);
    this.retmsg = stream.readString(1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.retcode, 0);
    stream.write(this.retmsg, 1);
  }
}
