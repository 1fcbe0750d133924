/*
 * Carries one required singer string at tag 0. Decoding fails without that tag, and writeTo has no
 * null check, so the field starts as an empty string rather than null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FindMusicBySingerReq extends JceStruct {
    public String singer = "";

    public FindMusicBySingerReq() {
    }

    public FindMusicBySingerReq(String singer) {
        this.singer = singer;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.singer = jceInputStream.readString(0, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.singer, 0);
    }
}
