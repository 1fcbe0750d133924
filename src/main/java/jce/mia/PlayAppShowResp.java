/*
 * Reply that wraps a single ShowResult at tag 0, which is written unconditionally and required on
 * read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayAppShowResp extends JceStruct {

    /**
     * This shared sample struct tells the reader what type tag 0 decodes into.
     */
    static ShowResult cache_result = new ShowResult();
    public ShowResult result = null;


    public PlayAppShowResp() {
    }

    public PlayAppShowResp(ShowResult result) {
        this.result = result;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = (ShowResult) is.read(cache_result, 0, true);
    }

}
