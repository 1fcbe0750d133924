/*
 * Pairs an int id with a name under JCE tags 0 and 1, both optional on read. The id is always
 * written while a null name is omitted, so a decoded Genre may lack a name.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Genre extends JceStruct {
    public int id;
    public String name;

    public Genre() {
        this.id = 0;
        this.name = "";
    }

    public Genre(int id, String name) {
        this.id = 0;
        this.name = "";
        this.id = id;
        this.name = name;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, false);
        this.name = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
    }
}
