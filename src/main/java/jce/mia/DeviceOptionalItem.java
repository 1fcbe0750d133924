/*
 * Describes one selectable item as a JCE struct: a title, a list of candidate strings, a field
 * name, a chosen value and an int type. All five tags, 0 to 4, are optional on read. writeTo
 * leaves out any object field that is null, but always writes type because it is a primitive.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DeviceOptionalItem
  extends JceStruct
{
  /**
   * The static block adds one String to this sample list, so the list read at tag 1 decodes its
   * elements as strings.
   */
  static ArrayList<String> cache_optionalValues;
  public String fieldName = "";
  /**
   * Starts as null, unlike the string fields, so writeTo leaves out tag 1 until a list is
   * assigned.
   */
  public ArrayList<String> optionalValues = null;
  public String title = "";
  public int type = 0;
  public String value = "";
  
  static
  {
    cache_optionalValues = new ArrayList();
    cache_optionalValues.add("");
  }
  
  public DeviceOptionalItem() {}
  
  public DeviceOptionalItem(String title, ArrayList<String> optionalValues, String fieldName, String value, int type)
  {
    this.title = title;
    this.optionalValues = optionalValues;
    this.fieldName = fieldName;
    this.value = value;
    this.type = type;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.title = stream.readString(0, false);
    this.optionalValues = ((ArrayList)stream.read(cache_optionalValues, 1, false));
    this.fieldName = stream.readString(2, false);
    this.value = stream.readString(3, false);
    this.type = stream.read(this.type, 4, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.title != null) {
      stream.write(this.title, 0);
    }
    if (this.optionalValues != null) {
      stream.write(this.optionalValues, 1);
    }
    if (this.fieldName != null) {
      stream.write(this.fieldName, 2);
    }
    if (this.value != null) {
      stream.write(this.value, 3);
    }
    // type has no null check because an int cannot be null, so tag 4 is present in every written
    // item.
    stream.write(this.type, 4);
  }
}
