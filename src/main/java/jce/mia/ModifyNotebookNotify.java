/*
 * Carries a list of Notebook entries under tag 0, which is optional on both write and read; a null
 * list is simply left out of the output.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
* 编辑笔记变更
*/
public final class ModifyNotebookNotify extends JceStruct {
	public ArrayList<Notebook> notebooks = null;

	public ModifyNotebookNotify() {
	}

	public ModifyNotebookNotify(ArrayList<Notebook> notebooks) {
		this.notebooks = notebooks;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.notebooks) {
			_os.write(this.notebooks, 0);
		}
	}

	/**
	 * Prototype list whose single empty Notebook tells the stream to decode tag 0 as a list of
	 * Notebook structs.
	 */
	static ArrayList<Notebook> notebooksTemplate;
	static {
		notebooksTemplate = new ArrayList<Notebook>();
		Notebook testNotebook = new Notebook();
		notebooksTemplate.add(testNotebook);
	}

	/**
	 * The field is reassigned on every read with no default passed, so earlier notebooks are never
	 * kept across reads.
	 */
	public void readFrom(JceInputStream _is) {
		this.notebooks = (ArrayList<Notebook>) _is.read(notebooksTemplate, 0, false);
	}
}
