/*
 * Returns a list of ProgramBrief structs with a status code and message as optional JCE tags 0 to
 * 2. readFrom decodes the list using the static sample, and writeTo leaves out any null string or
 * list, so a field that was absent on input stays absent on output.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNetfmProgramBriefListByAlbumIdResp extends JceStruct {
    /**
     * Static one-element sample that tells the decoder tag 2 holds ProgramBrief elements; it is
     * shared by every instance.
     */
    static ArrayList<ProgramBrief> cache_list;
    public String errorMsg;
    public ArrayList<ProgramBrief> list;
    public int ret;

    static {
        cache_list = new ArrayList<>();
        cache_list.add(new ProgramBrief());
    }

    public GetNetfmProgramBriefListByAlbumIdResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.list = null;
    }

    public GetNetfmProgramBriefListByAlbumIdResp(int ret, String errorMsg, ArrayList<ProgramBrief> list) {
        this.ret = 0;
        this.errorMsg = "";
        this.list = null;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.list = list;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Without tag 0 the value of ret is kept, so a new object reads 0, while missing tags 1
        // and 2 give null.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.list = (ArrayList) jceInputStream.read(cache_list, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.list != null) {
            jceOutputStream.write(this.list, 2);
        }
    }
}
