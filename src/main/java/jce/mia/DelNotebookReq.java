/*
 * Encodes a list of Long ids at tag 0 as a Jce struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelNotebookReq extends JceStruct {

    static ArrayList<Long> cache_ids;
    public ArrayList<Long> ids = null;

    public DelNotebookReq() {
    }

    public DelNotebookReq(ArrayList<Long> ids) {
        this.ids = ids;
    }

    public void writeTo(JceOutputStream _os) {
        // Unlike the notify form, ids is written without a null check and read as required, so tag
        // 0 must be present in both directions.
        _os.write(this.ids, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.ids = (ArrayList<Long>) _is.read(cache_ids, 0, true);
    }

    
    static {
        // A one-element list of 0L gives read the element type for tag 0.
        cache_ids = new ArrayList<Long>();
        cache_ids.add(0L);
    }
}
