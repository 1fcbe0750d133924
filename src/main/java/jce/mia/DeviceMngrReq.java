/*
 * Pairs a long sid with a conditions map from String to String as a JCE struct, under required
 * tags 0 and 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DeviceMngrReq
  extends JceStruct
{
  /**
   * The static block adds one String entry to this sample map, so the map read in readFrom decodes
   * its keys and values as strings.
   */
  static Map<String, String> cache_conditions;
  public Map<String, String> conditions = null;
  public long sid = 0L;
  
  static
  {
    cache_conditions = new HashMap();
    cache_conditions.put("", "");
  }
  
  public DeviceMngrReq() {}
  
  public DeviceMngrReq(long sid, Map<String, String> conditions)
  {
    this.sid = sid;
    this.conditions = conditions;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.sid = stream.read(this.sid, 0, true);
    this.conditions = ((Map)stream.read(cache_conditions, 1, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.sid, 0);
    // conditions starts as null and is written without a guard, so it must be assigned before
    // writeTo.
    stream.write(this.conditions, 1);
  }
}
