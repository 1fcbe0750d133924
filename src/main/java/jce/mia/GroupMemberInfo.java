/*
 * One group member as uid, nickname and pic under Jce tags 0 to 2, all optional on read. Null
 * strings are left out on write. GroupInfo uses this type for both its owner and its members list.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GroupMemberInfo extends JceStruct {
    public long uid = 0;
    public String nickname = "";
    public String pic = "";

    public GroupMemberInfo() {
    }

    public GroupMemberInfo(long uid, String nickname, String pic) {
        this.uid = uid;
        this.nickname = nickname;
        this.pic = pic;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.uid, 0);
        String nickname = this.nickname;
        if (nickname != null) {
            os.write(nickname, 1);
        }
        String pic = this.pic;
        if (pic != null) {
            os.write(pic, 2);
        }
    }

    public void readFrom(JceInputStream is) {
        this.uid = is.read(this.uid, 0, false);
        this.nickname = is.readString(1, false);
        this.pic = is.readString(2, false);
    }
}
