/*
 * Profile record with nickname, birth, gender, storyTags and nicknamePinyin under JCE tags 0 to 4.
 * Tags 0 to 2 are written without null guards and are required on read, while storyTags and
 * nicknamePinyin are written only when non-null and read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChildInfo extends JceStruct {
    public String nickname;
    /**
     * Stored as a long; this class sets no unit for it.
     */
    public long birth;
    public String gender;
    public String storyTags;
    public String nicknamePinyin;

    public ChildInfo() {
        this.nickname = "";
        this.birth = 0L;
        this.gender = "";
        this.storyTags = "";
        this.nicknamePinyin = "";
    }

    public ChildInfo(String nickname, long birth, String gender, String storyTags, String nicknamePinyin) {
        this.nickname = "";
        this.birth = 0L;
        this.gender = "";
        this.storyTags = "";
        this.nicknamePinyin = "";
        this.nickname = nickname;
        this.birth = birth;
        this.gender = gender;
        this.storyTags = storyTags;
        this.nicknamePinyin = nicknamePinyin;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.nickname, 0);
        jceOutputStream.write(this.birth, 1);
        jceOutputStream.write(this.gender, 2);
        if (this.storyTags != null) {
            jceOutputStream.write(this.storyTags, 3);
        }
        if (this.nicknamePinyin != null) {
            jceOutputStream.write(this.nicknamePinyin, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Required tags come first, so a stream missing nickname, birth or gender is rejected
        // before the optional fields are read.
        this.nickname = jceInputStream.readString(0, true);
        this.birth = jceInputStream.read(this.birth, 1, true);
        this.gender = jceInputStream.readString(2, true);
        this.storyTags = jceInputStream.readString(3, false);
        this.nicknamePinyin = jceInputStream.readString(4, false);
    }
}
