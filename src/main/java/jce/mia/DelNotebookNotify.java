/*
 * Carries a list of Long ids at tag 0 as a Jce struct; the list is skipped on write when null and
 * read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelNotebookNotify extends JceStruct {

    /**
     * Passed to read so the stream knows what kind of list to build for tag 0.
     */
    static ArrayList<Long> cache_ids;
    public ArrayList<Long> ids = null;

    public DelNotebookNotify() {
    }

    public DelNotebookNotify(ArrayList<Long> ids) {
        this.ids = ids;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.ids) {
            _os.write(this.ids, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ids = (ArrayList<Long>) _is.read(cache_ids, 0, false);
    }

    
    static {
        // The single 0L element exists only to tell the reader that the list holds Longs.
        cache_ids = new ArrayList<Long>();
        cache_ids.add(0L);
    }
}
