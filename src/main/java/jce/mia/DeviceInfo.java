/*
 * Nests four JCE structs, base, env, cap and auth, into one device record under tags 0 to 3.
 * readFrom decodes each tag with the help of a static prototype of the matching type. writeTo
 * hands the four nested structs to the stream in the same tag order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceInfo
  extends JceStruct
{
  /**
   * These prototypes are built once in the static block and shared by every DeviceInfo; they tell
   * stream.read which struct type to decode for each tag.
   */
  static DeviceAuth cache_auth;
  static DeviceBase cache_base;
  static DeviceCapabilitie cache_cap;
  static DeviceEnvironment cache_env;
  public DeviceAuth auth = null;
  public DeviceBase base = null;
  public DeviceCapabilitie cap = null;
  public DeviceEnvironment env = null;
  
  static
  {
    cache_base = new DeviceBase();
    cache_env = new DeviceEnvironment();
    cache_cap = new DeviceCapabilitie();
    cache_auth = new DeviceAuth();
  }
  
  public DeviceInfo() {}
  
  public DeviceInfo(DeviceBase base, DeviceEnvironment env, DeviceCapabilitie cap, DeviceAuth auth)
  {
    this.base = base;
    this.env = env;
    this.cap = cap;
    this.auth = auth;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.base = ((DeviceBase)stream.read(cache_base, 0, true));
    this.env = ((DeviceEnvironment)stream.read(cache_env, 1, true));
    this.cap = ((DeviceCapabilitie)stream.read(cache_cap, 2, true));
    this.auth = ((DeviceAuth)stream.read(cache_auth, 3, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // All four nested fields start as null and are written without a guard, so each must be set
    // before writeTo is called.
    stream.write(this.base, 0);
    stream.write(this.env, 1);
    stream.write(this.cap, 2);
    stream.write(this.auth, 3);
  }
}
