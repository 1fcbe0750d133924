/*
 * Response carrying a status code, an error message and a list of RemindObject entries at tags 0
 * to 2. The static prototype list, built once, gives the decoder the element type for tag 2.
 * readFrom requires only tag 0 and writeTo skips null fields, so a reply holding only the status
 * code still decodes.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRemindObjectInfoResp extends JceStruct {
    static ArrayList<RemindObject> cache_remindObjects;
    public int ret = 0;
    public String errorMsg = "";
    public ArrayList<RemindObject> remindObjects = null;

    static {
        cache_remindObjects = new ArrayList<RemindObject>();
        RemindObject remindobject = new RemindObject();
        cache_remindObjects.add(remindobject);
    }

    public GetRemindObjectInfoResp() {
    }

    public GetRemindObjectInfoResp(int ret, String errorMsg, ArrayList<RemindObject> remindObjects) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.remindObjects = remindObjects;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        if (null != this.remindObjects) {
            jos.write(this.remindObjects, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, true);
        this.errorMsg = jis.readString(1, false);
        // The cast is unchecked; the decoder returns an Object shaped after cache_remindObjects.
        this.remindObjects = (ArrayList<RemindObject>) jis.read(cache_remindObjects, 2, false);
    }
}
