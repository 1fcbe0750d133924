/*
 * Wraps a ProgramResult under optional JCE tag 0. A null result is decoded from absent input and
 * written back as absence.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramListBySectionResp extends JceStruct {
    /**
     * Static instance handed to the decoder only to tell it which struct type tag 0 holds; all
     * instances share it.
     */
    static ProgramResult cache_result;
    public ProgramResult result;

    static {
        cache_result = new ProgramResult();
    }

    public GetNetfmProgramListBySectionResp() {
        this.result = null;
    }

    public GetNetfmProgramListBySectionResp(ProgramResult programResult) {
        this.result = null;
        this.result = programResult;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.result = (ProgramResult) jceInputStream.read(cache_result, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.result != null) {
            jceOutputStream.write(this.result, 0);
        }
    }
}
