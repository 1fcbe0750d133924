/*
 * Requests one section of programs, keyed by an album id and a program id, as optional JCE tags 0
 * to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramListBySectionReq extends JceStruct {
    public String albumId;
    public String programId;
    public int section;

    public GetNetfmProgramListBySectionReq() {
        this.albumId = "";
        this.programId = "";
        this.section = 0;
    }

    /**
     * Nulls passed here are kept and then left out of the encoding by writeTo.
     */
    public GetNetfmProgramListBySectionReq(String albumId, String programId, int section) {
        this.albumId = "";
        this.programId = "";
        this.section = 0;
        this.albumId = albumId;
        this.programId = programId;
        this.section = section;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.albumId = jceInputStream.readString(0, false);
        this.programId = jceInputStream.readString(1, false);
        // An absent tag 2 leaves section unchanged, so a new object reads it as 0.
        this.section = jceInputStream.read(this.section, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.albumId != null) {
            jceOutputStream.write(this.albumId, 0);
        }
        if (this.programId != null) {
            jceOutputStream.write(this.programId, 1);
        }
        // section is an int and is written every time, even when it is 0.
        jceOutputStream.write(this.section, 2);
    }
}
