/*
 * Describes one bell as an id, an int type and three text fields, encoded at tags 0 to 4 by
 * writeTo and read back by readFrom. Bell is nested inside the audition structs and BellList in
 * this package, so changing its tags also changes those encodings.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Bell extends JceStruct {
    public String id = "";
    /**
     * Defaults to 3 rather than 0. readFrom passes the current value as the fallback, so when tag
     * 1 is missing a fresh instance keeps 3.
     */
    public int type = 3;
    public String title = "";
    public String albumName = "";
    public String singer = "";

    public Bell() {
    }

    public Bell(String id, int type, String title, String albumName, String singer) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.albumName = albumName;
        this.singer = singer;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        String id = this.id;
        if (id != null) {
            bos.write(id, 0);
        }
        bos.write(this.type, 1);
        String title = this.title;
        if (title != null) {
            bos.write(title, 2);
        }
        String albumName = this.albumName;
        if (albumName != null) {
            bos.write(albumName, 3);
        }
        String singer = this.singer;
        if (singer != null) {
            bos.write(singer, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.id = bis.readString(0, false);
        this.type = bis.read(this.type, 1, false);
        this.title = bis.readString(2, false);
        this.albumName = bis.readString(3, false);
        this.singer = bis.readString(4, false);
    }
}
