/*
 * Encodes a type at tag 0, a Long id list at tag 1 and a version string at tag 2 as a Jce struct.
 * The first two are mandatory on both write and read; version is skipped on write when null and
 * optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelReminderReq extends JceStruct {

    static int cache_type;
    static ArrayList<Long> cache_ids;
    public int type = 0;
    public ArrayList<Long> ids = null;
    public String version = "";

    public DelReminderReq() {
    }

    public DelReminderReq(int type, ArrayList<Long> ids, String version) {
        this.type = type;
        this.ids = ids;
        this.version = version;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.ids, 1);
        if (null != this.version) {
            _os.write(version, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.ids = (ArrayList<Long>) _is.read(cache_ids, 1, true);
        // An absent tag 2 makes readString return null, so version can be null after decoding even
        // though a new instance starts it as an empty string.
        this.version = _is.readString(2, false);
    }

    
    static {
        cache_type = 0;
        // A one-element list of 0L serves only as the element-type template for reading tag 1.
        cache_ids = new ArrayList<Long>();
        cache_ids.add(0L);
    }
}
