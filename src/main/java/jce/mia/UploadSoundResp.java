/*
 * Response to a sound upload with six fields at tags 0 to 5, in the constructor's parameter order:
 * vidx, rid, retcode, retmsg, tts and flag. Every tag is required when reading, and every field is
 * written without a null check, so a stream missing any of them fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadSoundResp
  extends JceStruct
{
  public int flag = 0;
  public String rid = "";
  public int retcode = 0;
  public String retmsg = "";
  public String tts = "";
  public int vidx = 0;
  
  public UploadSoundResp() {}
  
  public UploadSoundResp(int vidx, String rid, int retcode, String retmsg, String tts, int flag)
  {
    this.vidx = vidx;
    this.rid = rid;
    this.retcode = retcode;
    this.retmsg = retmsg;
    this.tts = tts;
    this.flag = flag;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.vidx = stream.read(this.vidx, 0, true);
    // Strings and ints alternate on the wire. The tag numbers, not the declaration order, fix the
    // layout.
    this.rid = stream.readString(1, true);
    this.retcode = stream.read(this.retcode, 2, true);
    this.retmsg = stream.readString(3, true);
    this.tts = stream.readString(4, true);
    this.flag = stream.read(this.flag, 5, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.vidx, 0);
    stream.write(this.rid, 1);
    stream.write(this.retcode, 2);
    stream.write(this.retmsg, 3);
    stream.write(this.tts, 4);
    stream.write(this.flag, 5);
  }
}
