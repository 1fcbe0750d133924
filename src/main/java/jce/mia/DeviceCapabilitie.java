/*
 * Groups an id, a version, a name and a list of DeviceAction entries as a JCE struct. The three
 * scalars take tags 0 to 2 and the list takes tag 3, all required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DeviceCapabilitie
  extends JceStruct
{
  /**
   * The static block adds one DeviceAction to this sample list, and readFrom hands it to the
   * stream so list elements decode as DeviceAction.
   */
  static ArrayList<DeviceAction> cache_actions = new ArrayList();
  static int cache_id;
  public ArrayList<DeviceAction> actions = null;
  public int id = 0;
  public String name = "";
  public int ver = 0;
  
  static
  {
    DeviceAction action = new DeviceAction();
    cache_actions.add(action);
  }
  
  public DeviceCapabilitie() {}
  
  public DeviceCapabilitie(int id, int ver, String name, ArrayList<DeviceAction> actions)
  {
    this.id = id;
    this.ver = ver;
    this.name = name;
    this.actions = actions;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.id = stream.read(this.id, 0, true);
    this.ver = stream.read(this.ver, 1, true);
    this.name = stream.readString(2, true);
    // The decoded list comes back untyped and is cast to ArrayList before it is stored in actions.
    this.actions = ((ArrayList)stream.read(cache_actions, 3, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.id, 0);
    stream.write(this.ver, 1);
    stream.write(this.name, 2);
    // actions starts as null and has no null guard here, so it must be set before writeTo is
    // called.
    stream.write(this.actions, 3);
  }
}
