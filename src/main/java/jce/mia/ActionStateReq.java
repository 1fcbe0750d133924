/*
 * Report of an action's state for a user: sid at JCE tag 0, then the actionSeq from registration,
 * a state string and a condition map at tags 1 to 3. All four tags are optional on read, and
 * writeTo always writes sid but skips null strings and a null map.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ActionStateReq extends JceStruct {
    // 用户Id
    public long sid = 0;
    // 注册的产生的actionSeq
    public String actionSeq = "";
    // Action的状态
    public String state = "";
    // Action的过滤事件列表
    public Map<String, String> actionConditions = null;

    public ActionStateReq() {
    }

    public ActionStateReq(long sid, String actionSeq, String state, Map<String, String> actionConditions) {
        this.sid = sid;
        this.actionSeq = actionSeq;
        this.state = state;
        this.actionConditions = actionConditions;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sid, 0);
        if (this.actionSeq != null) {
            jceOutputStream.write(this.actionSeq, 1);
        }
        if (this.state != null) {
            jceOutputStream.write(this.state, 2);
        }
        if (this.actionConditions != null) {
            jceOutputStream.write(this.actionConditions, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // sid is read as optional with its current value as the default, so a new instance whose
        // stream is missing tag 0 keeps sid at 0.
        this.sid = jceInputStream.read(this.sid, 0, false);
        this.actionSeq = jceInputStream.readString(1, false);
        this.state = jceInputStream.readString(2, false);
        this.actionConditions = (Map<String, String>) jceInputStream.read(cache_actionConditions, 3, false);
    }

    static Map<String, String> cache_actionConditions;

    static {
        // The placeholder pair tells the decoder to build tag 3 as a string-to-string map.
        cache_actionConditions = new HashMap<>();
        cache_actionConditions.put("", "");
    }
}
