/*
 * Wraps a single ProgramResult under required JCE tag 0; decoding input without it fails, and
 * writeTo always emits the field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramByIdResp extends JceStruct {
    /**
     * Static ProgramResult handed to the decoder only as the type sample for tag 0.
     */
    static ProgramResult cache_result;
    public ProgramResult result;

    static {
        cache_result = new ProgramResult();
    }

    public GetNetfmProgramByIdResp() {
        this.result = null;
    }

    public GetNetfmProgramByIdResp(ProgramResult programResult) {
        this.result = null;
        this.result = programResult;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.result = (ProgramResult) jceInputStream.read(cache_result, 0, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.result, 0);
    }
}
