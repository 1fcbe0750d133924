/*
 * Response carrying a status code, a message, a list of Custom entries and a string-to-string map
 * at tags 0 to 3. writeTo omits any null reference field, and readFrom requires only tag 0. The
 * two static prototypes, filled once in the static block, tell the decoder the element types for
 * tags 2 and 3.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetRankCustomSkillResp extends JceStruct {
    static ArrayList<Custom> cache_customList;
    static Map<String, String> cache_addedList;
    public int ret = 0;
    public String msg = "";
    public ArrayList<Custom> customList = null;
    public Map<String, String> addedList = null;

    static {
        cache_customList = new ArrayList<Custom>();
        Custom custom = new Custom();
        cache_customList.add(custom);
        cache_addedList = new HashMap<String, String>();
        // This key and value only fix the map's types for decoding; the prototype itself is never
        // written.
        cache_addedList.put("", "");
    }

    public GetRankCustomSkillResp() {
    }

    public GetRankCustomSkillResp(int ret, String msg, ArrayList<Custom> customList, Map<String, String> addedList) {
        this.ret = ret;
        this.msg = msg;
        this.customList = customList;
        this.addedList = addedList;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (msg != null) {
            jos.write(msg, 1);
        }
        if (null != this.customList) {
            jos.write(this.customList, 2);
        }
        if (null != this.addedList) {
            jos.write(this.addedList, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, true);
        this.msg = jis.readString(1, false);
        this.customList = (ArrayList<Custom>) jis.read(cache_customList, 2, false);
        // Unchecked cast: the decoder returns an Object shaped after the prototype's entry types.
        this.addedList = (Map<String, String>) jis.read(cache_addedList, 3, false);
    }
}
