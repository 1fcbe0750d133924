/*
 * Carries one int at tag 0, read as optional with the current value as fallback. An input without
 * the tag decodes and leaves the field at 0 after default construction.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WechatMsgEnabledNotify extends JceStruct {

    public int empty;

    public WechatMsgEnabledNotify(int empty) {
        this.empty = empty;
    }

    public WechatMsgEnabledNotify() {
        this.empty = 0;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.empty, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.empty = is.read(this.empty, 0, false);
    }
}
