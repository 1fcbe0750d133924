/*
 * Notification with one optional int at tag 0. An absent tag leaves the field at its current
 * value, which is 0 on a new instance.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicContentNotify extends JceStruct {

    public int empty = 0;
    
    public MusicContentNotify() {		
    }

    public MusicContentNotify(int empty) {
        this.empty = empty;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(empty, 0);
    }
    
    public void readFrom(JceInputStream jis) {
        empty = jis.read(empty, 0, false);
    }

}
