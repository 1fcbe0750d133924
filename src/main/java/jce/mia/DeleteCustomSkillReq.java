/*
 * Carries one long id at tag 0 as a Jce struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteCustomSkillReq extends JceStruct {

    public long id = 0L;

    public DeleteCustomSkillReq() {
    }

    public DeleteCustomSkillReq(long id) {
        this.id = id;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The id is required on read, so a message without tag 0 fails to decode instead of
        // leaving id at 0.
        this.id = _is.read(this.id, 0, true);
    }
}
