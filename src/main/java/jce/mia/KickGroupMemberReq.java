/*
 * Request carrying a gid and a list of long member ids under Jce tags 0 and 1. Both tags are
 * optional on read, and the list is written only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class KickGroupMemberReq extends JceStruct {
    public long gid = 0;
    public ArrayList<Long> members = null;

    public KickGroupMemberReq() {
    }

    public KickGroupMemberReq(long gid, ArrayList<Long> members) {
        this.gid = gid;
        this.members = members;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.gid, 0);
        ArrayList<Long> members = this.members;
        if (members != null) {
            os.write(members, 1);
        }
    }

    static ArrayList<Long> cache_members;

    public void readFrom(JceInputStream is) {
        this.gid = is.read(this.gid, 0, false);
        this.members = (ArrayList) is.read(cache_members, 1, false);
    }

    static {
        // A single 0L element tells the stream that the tag 1 list holds longs; the list is used
        // only as a template.
        cache_members = new ArrayList<>();
        cache_members.add(0L);
    }
}
