/*
 * Request made of five strings stored at tags 0 through 4 in field order. writeTo skips any field
 * that is null, and readFrom reads every tag as optional, so any subset of the five may be sent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServantOpenReq extends JceStruct {

    public String object = "";
    public String date = "";
    public String competition = "";
    public String team = "";
    public String player = "";

    public ServantOpenReq() {
    }

    public ServantOpenReq(String object, String date, String competition, String team, String player) {
        this.object = object;
        this.date = date;
        this.competition = competition;
        this.team = team;
        this.player = player;
    }

    /**
     * For example, with team null, tags 0, 1, 2 and 4 are written and tag 3 is left out.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.object != null) {
            jceOutputStream.write(this.object, 0);
        }
        if (this.date != null) {
            jceOutputStream.write(this.date, 1);
        }
        if (this.competition != null) {
            jceOutputStream.write(this.competition, 2);
        }
        if (this.team != null) {
            jceOutputStream.write(this.team, 3);
        }
        if (this.player != null) {
            jceOutputStream.write(this.player, 4);
        }
    }

    /**
     * Each absent tag decodes as null rather than the empty string, so in the example above,
     * reading back sets team to null while the other four keep their values.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.object = jceInputStream.readString(0, false);
        this.date = jceInputStream.readString(1, false);
        this.competition = jceInputStream.readString(2, false);
        this.team = jceInputStream.readString(3, false);
        this.player = jceInputStream.readString(4, false);
    }
}
