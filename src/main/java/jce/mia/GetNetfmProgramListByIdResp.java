/*
 * Wraps one ProgramResult under optional JCE tag 0, unlike the by-id response where that tag is
 * required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramListByIdResp extends JceStruct {
    static ProgramResult cache_result;
    public ProgramResult result;

    static {
        cache_result = new ProgramResult();
    }

    public GetNetfmProgramListByIdResp() {
        this.result = null;
    }

    public GetNetfmProgramListByIdResp(ProgramResult programResult) {
        this.result = null;
        this.result = programResult;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // When tag 0 is absent the result is null and writeTo skips it; the static cache_result
        // serves only as the type sample.
        this.result = (ProgramResult) jceInputStream.read(cache_result, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.result != null) {
            jceOutputStream.write(this.result, 0);
        }
    }
}
