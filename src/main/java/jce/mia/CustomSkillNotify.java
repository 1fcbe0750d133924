/*
 * Notification carrying only an int ret at JCE tag 0, always written and optional when read, so a
 * missing tag leaves ret at its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CustomSkillNotify extends JceStruct {
    public int ret;

    public CustomSkillNotify() {
        this.ret = 0;
    }

    public CustomSkillNotify(int ret) {
        this.ret = 0;
        this.ret = ret;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
    }
}
