/*
 * Records six location strings, project, building, house, room, floor and region, as a JCE struct,
 * each under its own required tag from 0 to 5.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceEnvironment
  extends JceStruct
{
  public String building = "";
  public String floor = "";
  public String house = "";
  public String project = "";
  public String region = "";
  public String room = "";
  
  public DeviceEnvironment() {}
  
  /**
   * Tag numbers follow this parameter order, not the alphabetical field declarations: project 0,
   * building 1, house 2, room 3, floor 4, region 5.
   */
  public DeviceEnvironment(String project, String building, String house, String room, String floor, String region)
  {
    this.project = project;
    this.building = building;
    this.house = house;
    this.room = room;
    this.floor = floor;
    this.region = region;
  }
  
  /**
   * Reads go in the same ascending tag order that writeTo uses, and each passes true as required.
   */
  public void readFrom(JceInputStream stream)
  {
    this.project = stream.readString(0, true);
    this.building = stream.readString(1, true);
    this.house = stream.readString(2, true);
    this.room = stream.readString(3, true);
    this.floor = stream.readString(4, true);
    this.region = stream.readString(5, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.project, 0);
    stream.write(this.building, 1);
    stream.write(this.house, 2);
    stream.write(this.room, 3);
    stream.write(this.floor, 4);
    stream.write(this.region, 5);
  }
}
