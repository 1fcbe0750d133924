/*
 * Describes a user by a head picture, a nickname and a list of ChildInfo, at tags 0, 1 and 2. The
 * list is optional on read, and writeTo omits tag 2 when the list is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UserInfo
  extends JceStruct
{
  /**
   * One-element template list. Its single ChildInfo tells the decoder what type each entry of the
   * tag 2 list has.
   */
  static ArrayList<ChildInfo> cache_childs = new ArrayList();
  public ArrayList<ChildInfo> childs = null;
  public String headPic = "";
  public String nickname = "";
  
  static
  {
    ChildInfo info = new ChildInfo();
    cache_childs.add(info);
  }
  
  public UserInfo() {}
  
  public UserInfo(String headPic, String nickname, ArrayList<ChildInfo> childs)
  {
    this.headPic = headPic;
    this.nickname = nickname;
    this.childs = childs;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.headPic = stream.readString(0, true);
    this.nickname = stream.readString(1, true);
    this.childs = ((ArrayList)stream.read(cache_childs, 2, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.headPic, 0);
    stream.write(this.nickname, 1);
    if (this.childs != null) {
      stream.write(this.childs, 2);
    }
  }
}
