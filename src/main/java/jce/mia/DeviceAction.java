/*
 * Pairs two ints, id and attr, with two strings, type and value, as a JCE struct. writeTo emits
 * them under tags 0 to 3 in constructor order, and readFrom reads those same tags, all marked
 * required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceAction
  extends JceStruct
{
  static int cache_attr;
  static int cache_id = 0;
  public int attr = 0;
  public int id = 0;
  public String type = "";
  public String value = "";
  
  public DeviceAction() {}
  
  public DeviceAction(int id, int attr, String type, String value)
  {
    this.id = id;
    this.attr = attr;
    this.type = type;
    this.value = value;
  }
  
  /**
   * readFrom and writeTo must give each field the same tag, or a written action will not read back
   * into the right fields.
   */
  public void readFrom(JceInputStream stream)
  {
    this.id = stream.read(this.id, 0, true);
    this.attr = stream.read(this.attr, 1, true);
    this.type = stream.readString(2, true);
    this.value = stream.readString(3, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.id, 0);
    stream.write(this.attr, 1);
    stream.write(this.type, 2);
    stream.write(this.value, 3);
  }
}
