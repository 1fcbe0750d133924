/*
 * Group record with a gid, an owner, a member list, a sid and speaker details under Jce tags 0 to
 * 4. All tags are optional on read, and the nested structs and the list are written only when
 * non-null. The static cache objects give the stream type templates for the owner, the list
 * elements and the speaker.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GroupInfo extends JceStruct {
    public ArrayList<GroupMemberInfo> members = null;
    public GroupMemberInfo owner = null;
    public long gid = 0;
    public long sid = 0;
    public SpeakerInfo speakerInfo = null;

    public GroupInfo() {
    }

    public GroupInfo(long gid, GroupMemberInfo owner, ArrayList<GroupMemberInfo> members, long sid, SpeakerInfo speakerInfo) {
        this.gid = gid;
        this.owner = owner;
        this.members = members;
        this.sid = sid;
        this.speakerInfo = speakerInfo;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.gid, 0);
        GroupMemberInfo owner = this.owner;
        if (owner != null) {
            os.write(owner, 1);
        }
        ArrayList<GroupMemberInfo> members = this.members;
        if (members != null) {
            os.write(members, 2);
        }
        os.write(this.sid, 3);
        SpeakerInfo speakerInfo = this.speakerInfo;
        if (speakerInfo != null) {
            os.write(speakerInfo, 4);
        }
    }

    /**
     * Shared templates built once in the static block. readFrom passes them to the stream only to
     * name the type to decode for tags 1, 2 and 4.
     */
    static GroupMemberInfo cache_owner;
    static ArrayList<GroupMemberInfo> cache_members;
    static SpeakerInfo cache_speakerInfo;

    public void readFrom(JceInputStream is) {
        // gid and sid are optional longs, so an absent tag keeps the current value, 0 on a new
        // instance.
        this.gid = is.read(this.gid, 0, false);
        this.owner = (GroupMemberInfo) is.read(cache_owner, 1, false);
        this.members = (ArrayList) is.read(cache_members, 2, false);
        this.sid = is.read(this.sid, 3, false);
        this.speakerInfo = (SpeakerInfo) is.read(cache_speakerInfo, 4, false);
    }

    static {
        cache_owner = new GroupMemberInfo();
        cache_members = new ArrayList<>();
        // One default member in the list lets the stream learn the element type for tag 2.
        cache_members.add(new GroupMemberInfo());
        cache_speakerInfo = new SpeakerInfo();
    }
}
