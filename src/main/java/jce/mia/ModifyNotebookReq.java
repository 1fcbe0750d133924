/*
 * Request message carrying a list of Notebook entries in the JCE tagged format. writeTo puts the
 * list under tag 0 and readFrom requires it there, so both sides must agree on that tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ModifyNotebookReq extends JceStruct {

    public ArrayList<Notebook> notebooks = null;
    
    public ModifyNotebookReq() {		
    }

    public ModifyNotebookReq(ArrayList<Notebook> notebooks) {
        this.notebooks = notebooks;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(notebooks, 0);
    }
    
    /**
     * Prototype list whose single element tells the reader which element type to decode.
     */
    static ArrayList<Notebook> cache_notebooks;
    static {
        cache_notebooks = new ArrayList<Notebook>();
        Notebook tmp = new Notebook();
        cache_notebooks.add(tmp);
    }
    
    public void readFrom(JceInputStream jis) {
        notebooks = (ArrayList<Notebook>) jis.read(cache_notebooks, 0, true);
    }

}
