/*
 * Asks for a config file by name under optional tag 0; a null fileName writes nothing, and an
 * absent tag reads back as null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerConfigFileReq
  extends JceStruct
{
  public String fileName = "";
  
  public GetSpeakerConfigFileReq() {}
  
  public GetSpeakerConfigFileReq(String fileName)
  {
    this.fileName = fileName;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.fileName = input.readString(0, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    if (this.fileName != null) {
      output.write(this.fileName, 0);
    }
  }
}
