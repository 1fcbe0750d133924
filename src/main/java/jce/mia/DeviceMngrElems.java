/*
 * Carries thirty-one string slots for one device command as a JCE struct, from name at tag 0
 * through target at tag 30. Only name is required: readFrom reads tag 0 with required set and
 * every other tag as optional. writeTo always emits name but writes each other field only when it
 * is not null. Every field starts as an empty string, so a fresh instance writes all thirty-one
 * tags unless a caller sets some to null. Tag numbers follow the constructor's parameter order,
 * not the alphabetical field order, so the constructor, readFrom and writeTo must agree when a
 * field is added.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceMngrElems
  extends JceStruct
{
  /**
   * Like every field here it defaults to an empty string rather than null, so it is written under
   * its tag, 2, unless set to null.
   */
  public String action = "";
  public String brightness = "";
  public String channel = "";
  public String clarity = "";
  public String color = "";
  public String colortemperature = "";
  public String contrast = "";
  public String date = "";
  public String direction = "";
  public String floor = "";
  public String group = "";
  public String humidity = "";
  public String mode = "";
  /**
   * name maps to tag 0, the only tag read as required and the only field written with no null
   * check.
   */
  public String name = "";
  public String number = "";
  public String page = "";
  public String period = "";
  public String progress = "";
  public String quantity = "";
  public String room = "";
  public String scene = "";
  public String serialnum = "";
  public String step = "";
  public String strength = "";
  public String target = "";
  public String temperature = "";
  public String time = "";
  public String timer = "";
  /**
   * tvchannel has its own tag, 10, separate from channel at tag 9.
   */
  public String tvchannel = "";
  public String volume = "";
  public String windspeed = "";
  
  public DeviceMngrElems() {}
  
  /**
   * Argument order is the tag order: name 0, number 1, action 2, room 3, floor 4, mode 5, scene 6,
   * color 7, timer 8, channel 9, tvchannel 10, volume 11, brightness 12, temperature 13, humidity
   * 14, windspeed 15, contrast 16, colortemperature 17, time 18, date 19, group 20, quantity 21,
   * page 22, serialnum 23, progress 24, step 25, direction 26, strength 27, clarity 28, period 29,
   * target 30.
   */
  public DeviceMngrElems(String name, String number, String action, String room, String floor, String mode, String scene, String color, String timer, String channel, String tvchannel, String volume, String brightness, String temperature, String humidity, String windspeed, String contrast, String colortemperature, String time, String date, String group, String quantity, String page, String serialnum, String progress, String step, String direction, String strength, String clarity, String period, String target)
  {
    this.name = name;
    this.number = number;
    this.action = action;
    this.room = room;
    this.floor = floor;
    this.mode = mode;
    this.scene = scene;
    this.color = color;
    this.timer = timer;
    this.channel = channel;
    this.tvchannel = tvchannel;
    this.volume = volume;
    this.brightness = brightness;
    this.temperature = temperature;
    this.humidity = humidity;
    this.windspeed = windspeed;
    this.contrast = contrast;
    this.colortemperature = colortemperature;
    this.time = time;
    this.date = date;
    this.group = group;
    this.quantity = quantity;
    this.page = page;
    this.serialnum = serialnum;
    this.progress = progress;
    this.step = step;
    this.direction = direction;
    this.strength = strength;
    this.clarity = clarity;
    this.period = period;
    this.target = target;
  }
  
  /**
   * Tag 0 is read with required set to true; tags 1 to 30 pass false, so a stream may leave any of
   * them out.
   */
  public void readFrom(JceInputStream stream)
  {
    this.name = stream.readString(0, true);
    // From this read on, each call is optional, which matches the null checks in writeTo that can
    // drop these tags.
    this.number = stream.readString(1, false);
    this.action = stream.readString(2, false);
    this.room = stream.readString(3, false);
    this.floor = stream.readString(4, false);
    this.mode = stream.readString(5, false);
    this.scene = stream.readString(6, false);
    this.color = stream.readString(7, false);
    this.timer = stream.readString(8, false);
    this.channel = stream.readString(9, false);
    this.tvchannel = stream.readString(10, false);
    this.volume = stream.readString(11, false);
    this.brightness = stream.readString(12, false);
    this.temperature = stream.readString(13, false);
    this.humidity = stream.readString(14, false);
    this.windspeed = stream.readString(15, false);
    this.contrast = stream.readString(16, false);
    this.colortemperature = stream.readString(17, false);
    this.time = stream.readString(18, false);
    this.date = stream.readString(19, false);
    this.group = stream.readString(20, false);
    this.quantity = stream.readString(21, false);
    this.page = stream.readString(22, false);
    this.serialnum = stream.readString(23, false);
    this.progress = stream.readString(24, false);
    this.step = stream.readString(25, false);
    this.direction = stream.readString(26, false);
    this.strength = stream.readString(27, false);
    this.clarity = stream.readString(28, false);
    this.period = stream.readString(29, false);
    this.target = stream.readString(30, false);
  }
  
  /**
   * Writes in ascending tag order. Setting a field to null drops its tag from the output, while an
   * empty string is still written.
   */
  public void writeTo(JceOutputStream stream)
  {
    // name has no null guard, so it must be non-null before writing; this matches its required
    // read.
    stream.write(this.name, 0);
    // Example: with number set to null, tag 1 is skipped and the output goes straight from tag 0
    // to tag 2.
    if (this.number != null) {
      stream.write(this.number, 1);
    }
    if (this.action != null) {
      stream.write(this.action, 2);
    }
    if (this.room != null) {
      stream.write(this.room, 3);
    }
    if (this.floor != null) {
      stream.write(this.floor, 4);
    }
    if (this.mode != null) {
      stream.write(this.mode, 5);
    }
    if (this.scene != null) {
      stream.write(this.scene, 6);
    }
    if (this.color != null) {
      stream.write(this.color, 7);
    }
    if (this.timer != null) {
      stream.write(this.timer, 8);
    }
    if (this.channel != null) {
      stream.write(this.channel, 9);
    }
    if (this.tvchannel != null) {
      stream.write(this.tvchannel, 10);
    }
    if (this.volume != null) {
      stream.write(this.volume, 11);
    }
    if (this.brightness != null) {
      stream.write(this.brightness, 12);
    }
    if (this.temperature != null) {
      stream.write(this.temperature, 13);
    }
    if (this.humidity != null) {
      stream.write(this.humidity, 14);
    }
    if (this.windspeed != null) {
      stream.write(this.windspeed, 15);
    }
    if (this.contrast != null) {
      stream.write(this.contrast, 16);
    }
    // colortemperature uses tag 17, apart from temperature at tag 13.
    if (this.colortemperature != null) {
      stream.write(this.colortemperature, 17);
    }
    if (this.time != null) {
      stream.write(this.time, 18);
    }
    if (this.date != null) {
      stream.write(this.date, 19);
    }
    if (this.group != null) {
      stream.write(this.group, 20);
    }
    if (this.quantity != null) {
      stream.write(this.quantity, 21);
    }
    if (this.page != null) {
      stream.write(this.page, 22);
    }
    if (this.serialnum != null) {
      stream.write(this.serialnum, 23);
    }
    if (this.progress != null) {
      stream.write(this.progress, 24);
    }
    if (this.step != null) {
      stream.write(this.step, 25);
    }
    if (this.direction != null) {
      stream.write(this.direction, 26);
    }
    if (this.strength != null) {
      stream.write(this.strength, 27);
    }
    if (this.clarity != null) {
      stream.write(this.clarity, 28);
    }
    if (this.period != null) {
      stream.write(this.period, 29);
    }
    // target holds the last tag, 30; a new field would take tag 31 in readFrom, writeTo and the
    // constructor alike.
    if (this.target != null) {
      stream.write(this.target, 30);
    }
  }
}
