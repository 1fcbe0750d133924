/*
 * JCE request carrying a list of Notebook structs at tag 0, which both writeTo and readFrom treat
 * as always present.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AddNotebookReq extends JceStruct {
	/**
	 * Holds the single Notebook added in the static block, which serves as the element-type
	 * template for decoding.
	 */
	static ArrayList<Notebook> cache_notebooks = new ArrayList();
	public ArrayList<Notebook> notebooks;

	public AddNotebookReq() {
		this.notebooks = null;
	}

	public AddNotebookReq(ArrayList<Notebook> notebooks) {
		this.notebooks = null;
		this.notebooks = notebooks;
	}

	public void writeTo(JceOutputStream localJceOutputStream) {
		localJceOutputStream.write(this.notebooks, 0);
	}

	public void readFrom(JceInputStream localJceInputStream) {
		// Tag 0 is required here, so a message without it fails to decode.
		this.notebooks = ((ArrayList) localJceInputStream.read(cache_notebooks,
				0, true));
	}

	static {
		cache_notebooks.add(new Notebook());
	}
}
