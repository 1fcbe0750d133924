/*
 * Identifies a program within an album by two strings sent as optional JCE tags 0 and 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramUrlByIdReq extends JceStruct {
    public String albumId;
    public String programId;

    public GetNetfmProgramUrlByIdReq() {
        this.albumId = "";
        this.programId = "";
    }

    public GetNetfmProgramUrlByIdReq(String albumId, String programId) {
        this.albumId = "";
        this.programId = "";
        this.albumId = albumId;
        this.programId = programId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Either tag may be missing, and the matching field then becomes null.
        this.albumId = jceInputStream.readString(0, false);
        this.programId = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each string is written only when non-null, so a null field reaches the peer as a missing
        // tag rather than an empty string.
        if (this.albumId != null) {
            jceOutputStream.write(this.albumId, 0);
        }
        if (this.programId != null) {
            jceOutputStream.write(this.programId, 1);
        }
    }
}
