/*
 * Request holding text, a numeric id and a type under JCE tags 0 to 2. text is the one required
 * tag and is written without a null guard, while id and type are optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckCustomSkillReq extends JceStruct {
    public String text;
    public long id;
    public int type;

    public CheckCustomSkillReq() {
        this.text = "";
        this.id = 0L;
        this.type = 0;
    }

    public CheckCustomSkillReq(String text, long id, int type) {
        this.text = "";
        this.id = 0L;
        this.type = 0;
        this.text = text;
        this.id = id;
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.text, 0);
        jceOutputStream.write(this.id, 1);
        jceOutputStream.write(this.type, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.text = jceInputStream.readString(0, true);
        // An absent tag leaves id at its current value, 0 for a freshly constructed request.
        this.id = jceInputStream.read(this.id, 1, false);
        this.type = jceInputStream.read(this.type, 2, false);
    }
}
