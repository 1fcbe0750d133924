/*
 * Describes a device through six strings and one int, type, as a JCE struct. readFrom and writeTo
 * walk tags 0 to 6 in the constructor's parameter order, and every tag is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceBase
  extends JceStruct
{
  static int cache_type;
  public String brand = "";
  public String customName = "";
  public String id = "";
  public String mac = "";
  public String manufacturer = "";
  public String sn = "";
  public int type = 0;
  
  public DeviceBase() {}
  
  /**
   * Parameter order matches tag order: id 0, sn 1, mac 2, type 3, brand 4, manufacturer 5,
   * customName 6.
   */
  public DeviceBase(String id, String sn, String mac, int type, String brand, String manufacturer, String customName)
  {
    this.id = id;
    this.sn = sn;
    this.mac = mac;
    this.type = type;
    this.brand = brand;
    this.manufacturer = manufacturer;
    this.customName = customName;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.id = stream.readString(0, true);
    this.sn = stream.readString(1, true);
    this.mac = stream.readString(2, true);
    // type is the only numeric field, and its current value goes in as the int read's
    // default-value argument.
    this.type = stream.read(this.type, 3, true);
    this.brand = stream.readString(4, true);
    this.manufacturer = stream.readString(5, true);
    this.customName = stream.readString(6, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.id, 0);
    stream.write(this.sn, 1);
    stream.write(this.mac, 2);
    stream.write(this.type, 3);
    stream.write(this.brand, 4);
    stream.write(this.manufacturer, 5);
    stream.write(this.customName, 6);
  }
}
