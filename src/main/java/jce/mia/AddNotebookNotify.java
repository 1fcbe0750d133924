/*
 * JCE notification carrying a list of Notebook structs at tag 0, written only when the list is
 * set.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AddNotebookNotify extends JceStruct {
    /**
     * The static block puts one empty Notebook in this list, and the decoder reads that element to
     * learn the list's element type.
     */
    static ArrayList<Notebook> cache_notebooks = new ArrayList();
    public ArrayList<Notebook> notebooks = null;

    public AddNotebookNotify() {
    }

    public AddNotebookNotify(ArrayList<Notebook> notebooks) {
        this.notebooks = notebooks;
    }

    public void writeTo(JceOutputStream localJceOutputStream) {
        if (this.notebooks != null) {
            localJceOutputStream.write(this.notebooks, 0);
        }
    }

    public void readFrom(JceInputStream localJceInputStream) {
        // The read is optional, so a missing tag 0 is accepted.
        this.notebooks = ((ArrayList) localJceInputStream.read(cache_notebooks, 0, false));
    }

    static {
        cache_notebooks.add(new Notebook());
    }
}
