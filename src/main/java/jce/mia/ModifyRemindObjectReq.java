/*
 * Request carrying a list of RemindObject entries under tag 0 of the JCE tagged format. Unlike the
 * notebook request, the list is optional on both sides: writeTo leaves out a null list and
 * readFrom accepts its absence.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ModifyRemindObjectReq extends JceStruct {

    public ArrayList<RemindObject> remindObjects = null;
    
    public ModifyRemindObjectReq() {		
    }

    public ModifyRemindObjectReq(ArrayList<RemindObject> remindObjects) {
        this.remindObjects = remindObjects;
    }
    
    public void writeTo(JceOutputStream jos) {
        if (remindObjects != null) {
            jos.write(remindObjects, 0);
        }
    }
    
    /**
     * Single-element prototype that tells the reader the list's element type.
     */
    static ArrayList<RemindObject> cache_remindObjects;
    static {
        cache_remindObjects = new ArrayList<RemindObject>();
        RemindObject tmp = new RemindObject();
        cache_remindObjects.add(tmp);
    }
    
    public void readFrom(JceInputStream jis) {
        remindObjects = (ArrayList<RemindObject>) jis.read(cache_remindObjects, 0, false);
    }

}
