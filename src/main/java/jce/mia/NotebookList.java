/*
 * Wraps a list of Notebook entries as one required JCE field at tag 0, written and read as a whole
 * list.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NotebookList extends JceStruct {
    /**
     * Shared prototype list. Its single blank Notebook, added in the static block, tells the
     * reader which element type to decode for tag 0.
     */
    static ArrayList<Notebook> cache_notebooks = new ArrayList();
    public ArrayList<Notebook> notebooks = null;

    static {
        cache_notebooks.add(new Notebook());
    }

    public NotebookList() {
    }

    public NotebookList(ArrayList<Notebook> notebooks) {
        this.notebooks = notebooks;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.notebooks, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.notebooks = (ArrayList<Notebook>) jceInputStream.read(cache_notebooks, 0, true);
    }

}
