/*
 * Returns ret, errorMsg and a string-to-string map of dynamic config entries under tags 0 to 2,
 * all optional on read; cache_items is a shared static map passed to the reader only as the type
 * prototype for tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetSpeakerDynamicConfigResp
  extends JceStruct
{
  static Map<String, String> cache_items = new HashMap();
  public String errorMsg = "";
  public Map<String, String> items = null;
  public int ret = 0;
  
  /**
   * The reader needs one entry to learn the key and value types, so the map holds a single
   * empty-string pair.
   */
  static
  {
    cache_items.put("", "");
  }
  
  public GetSpeakerDynamicConfigResp() {}
  
  public GetSpeakerDynamicConfigResp(int ret, String errorMsg, Map<String, String> items)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.items = items;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, false);
    this.errorMsg = input.readString(1, false);
    this.items = ((Map)input.read(cache_items, 2, false));
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    if (this.items != null) {
      output.write(this.items, 2);
    }
  }
}
