/*
 * Notification with a single optional int at tag 0. When the tag is absent, readFrom keeps the
 * current value, so a new instance reads back 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyRemindObjectInfoNotify extends JceStruct {

    public int empty = 0;
    
    public ModifyRemindObjectInfoNotify() {		
    }

    public ModifyRemindObjectInfoNotify(int empty) {
        this.empty = empty;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(empty, 0);
    }
    
    public void readFrom(JceInputStream jis) {
        empty = jis.read(empty, 0, false);
    }

}
