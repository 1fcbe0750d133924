/*
 * Response holding a status code, an error message and a boolean at tags 0 to 2. Every tag is
 * optional on decode. Only the message is guarded against null when writing, so the flag is always
 * present in the encoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetResourceActionStatusResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    public boolean hasAction = false;

    public GetResourceActionStatusResp() {
    }

    public GetResourceActionStatusResp(int ret, String errorMsg, boolean hasAction) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.hasAction = hasAction;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        jos.write(this.hasAction, 2);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, false);
        this.errorMsg = jis.readString(1, false);
        // If tag 2 is missing, hasAction keeps its current value, which is false on a fresh
        // instance.
        this.hasAction = jis.read(this.hasAction, 2, false);
    }
}
