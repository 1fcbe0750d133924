/*
 * Returns ret, errorMsg and the raw file content as bytes under tags 0 to 2, all optional when
 * read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSpeakerConfigFileResp
  extends JceStruct
{
  /**
   * One-byte array used only as the prototype that makes the reader decode tag 2 as a byte array.
   */
  static byte[] cache_content;
  public byte[] content = null;
  public String errorMsg = "";
  public int ret = 0;
  
  static
  {
    cache_content = new byte[1];
    cache_content[0] = 0;
  }
  
  public GetSpeakerConfigFileResp() {}
  
  public GetSpeakerConfigFileResp(int ret, String errorMsg, byte[] content)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.content = content;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, false);
    this.errorMsg = input.readString(1, false);
    this.content = input.read(cache_content, 2, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    // content starts null, so a reply built with the default constructor carries no tag 2.
    if (this.content != null) {
      output.write(this.content, 2);
    }
  }
}
