/*
 * Description of a registered action: a sequence string, a registrants string and two
 * string-to-string maps, one of conditions and one of reactions, at JCE tags 0 to 3. Every field
 * is optional in both directions, since writeTo leaves out null fields and readFrom requires none
 * of them. The static maps each hold one placeholder pair so the decoder can build string maps for
 * tags 2 and 3.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ActionInfo extends JceStruct {

    // Action的序列号
    public String actionSeq = "";

    // 注册者
    public String registrants = "";

    // Action条件
    public Map<String, String> actionConditions = null;

    // Action的反应条件
    public Map<String, String> reactions = null;

    public ActionInfo() {
    }

    public ActionInfo(String actionSeq, String registrants, Map<String, String> actionConditions, Map<String, String> reactions) {
        this.actionSeq = actionSeq;
        this.registrants = registrants;
        this.actionConditions = actionConditions;
        this.reactions = reactions;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.actionSeq != null) {
            jceOutputStream.write(this.actionSeq, 0);
        }
        if (this.registrants != null) {
            jceOutputStream.write(this.registrants, 1);
        }
        if (this.actionConditions != null) {
            jceOutputStream.write(this.actionConditions, 2);
        }
        if (this.reactions != null) {
            jceOutputStream.write(this.reactions, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // No tag is required here, so callers of readFrom must check each field rather than rely
        // on decoding to fail.
        this.actionSeq = jceInputStream.readString(0, false);
        this.registrants = jceInputStream.readString(1, false);
        this.actionConditions = (Map<String, String>) jceInputStream.read(cache_actionConditions, 2, false);
        this.reactions = (Map<String, String>) jceInputStream.read(cache_reactions, 3, false);
    }

    static Map<String, String> cache_actionConditions;
    static Map<String, String> cache_reactions;

    static {
        cache_actionConditions = new HashMap<>();
        cache_actionConditions.put("", "");

        cache_reactions = new HashMap<>();
        cache_reactions.put("", "");
    }
}
