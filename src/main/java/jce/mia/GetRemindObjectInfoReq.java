/*
 * Request carrying one long id at tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetRemindObjectInfoReq extends JceStruct {
    /**
     * The no-argument constructor sends -1, and readFrom keeps -1 on a fresh instance when tag 0
     * is absent.
     */
    public long id = -1;

    public GetRemindObjectInfoReq() {
    }

    public GetRemindObjectInfoReq(long id) {
        this.id = id;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.id, 0);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.id = jis.read(this.id, 0, false);
    }
}
