/*
 * Holds one ProgramResult as optional JCE tag 0, decoded with cache_result as the type sample.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramUrlByIdResp extends JceStruct {
    static ProgramResult cache_result;
    public ProgramResult result;

    static {
        cache_result = new ProgramResult();
    }

    public GetNetfmProgramUrlByIdResp() {
        this.result = null;
    }

    public GetNetfmProgramUrlByIdResp(ProgramResult programResult) {
        this.result = null;
        this.result = programResult;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 0 yields a null result, which writeTo then leaves out, so unset and absent
        // look the same in the encoding.
        this.result = (ProgramResult) jceInputStream.read(cache_result, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.result != null) {
            jceOutputStream.write(this.result, 0);
        }
    }
}
