/*
 * Login request with an openType code, an openId, a ticketId, a nickname and a headPic, at tags 0
 * to 4. Only openType is required on read. The four strings are optional, and writeTo leaves out
 * whichever of them is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserLoginReq
  extends JceStruct
{
  public String headPic = "";
  public String nickname = "";
  public String openId = "";
  public int openType = 0;
  public String ticketId = "";
  
  public UserLoginReq() {}
  
  /**
   * The arguments follow tag order, starting with openType at tag 0.
   */
  public UserLoginReq(int openType, String openId, String ticketId, String nickname, String headPic)
  {
    this.openType = openType;
    this.openId = openId;
    this.ticketId = ticketId;
    this.nickname = nickname;
    this.headPic = headPic;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.openType = stream.read(this.openType, 0, true);
    this.openId = stream.readString(1, false);
    this.ticketId = stream.readString(2, false);
    this.nickname = stream.readString(3, false);
    this.headPic = stream.readString(4, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // openType is always written, since it is a primitive and readFrom requires it.
    stream.write(this.openType, 0);
    if (this.openId != null) {
      stream.write(this.openId, 1);
    }
    if (this.ticketId != null) {
      stream.write(this.ticketId, 2);
    }
    if (this.nickname != null) {
      stream.write(this.nickname, 3);
    }
    if (this.headPic != null) {
      stream.write(this.headPic, 4);
    }
  }
}
