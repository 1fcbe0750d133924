/*
 * Request that sends a map of string keys to string values under tag 0. A null map is left out on
 * write, and readFrom accepts a stream that lacks the tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ModifySpeakerInfoReq extends JceStruct {

    public Map<String, String> values = null;
    
    public ModifySpeakerInfoReq() {		
    }

    public ModifySpeakerInfoReq(Map<String, String> values) {
        this.values = values;
    }
    
    public void writeTo(JceOutputStream jos) {
        if (values != null) {
            jos.write(values, 0);
        }
    }
    
    /**
     * One-entry prototype map that tells the reader which key and value types to decode.
     */
    static Map<String, String> cache_values;
    static {
        cache_values = new HashMap<String, String>();
        String _k0 = "";
        String _v0 = "";
        cache_values.put(_k0, _v0);
    }
    
    public void readFrom(JceInputStream jis) {
        values = (Map<String, String>) jis.read(cache_values, 0, false);
    }

}
