/*
 * Returns a list of notebooks with a status code and message under JCE tags 0 to 2, of which only
 * tag 0 is required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNotebookListResp extends JceStruct {
    /**
     * One-element sample telling the decoder that tag 2 holds Notebook structs; it is shared by
     * all instances.
     */
    static ArrayList<Notebook> cache_notebooks;
    public String errorMsg;
    public ArrayList<Notebook> notebooks;
    public int ret;

    static {
        cache_notebooks = new ArrayList<>();
        cache_notebooks.add(new Notebook());
    }

    public GetNotebookListResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.notebooks = null;
    }

    public GetNotebookListResp(int ret, String errorMsg, ArrayList<Notebook> notebooks) {
        this.ret = 0;
        this.errorMsg = "";
        this.notebooks = null;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.notebooks = notebooks;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Input without tag 0 makes decoding fail, while a missing message or list leaves that
        // field null.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.notebooks = (ArrayList) jceInputStream.read(cache_notebooks, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        // A null notebooks list is omitted, so the reader sees an absent tag rather than an empty
        // list.
        if (this.notebooks != null) {
            jceOutputStream.write(this.notebooks, 2);
        }
    }
}
