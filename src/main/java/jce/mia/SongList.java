/*
 * Wraps a required list of Song records under tag 0. writeTo passes the list without a null check,
 * and readFrom decodes it through the one-element template so each entry becomes a Song.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SongList extends JceStruct {

	// Sample list whose single element tells the stream which type to decode
	static ArrayList<Song> listTemplate = new ArrayList<Song>();


    static {
        Song info = new Song();
        listTemplate.add(info);
    }

	public ArrayList<Song> list = null;

    public SongList() {
	}

	public SongList(ArrayList<Song> list) {
		this.list = list;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(list, 0);
	}

    public void readFrom(JceInputStream _is) {
        list = (ArrayList<Song>) _is.read(listTemplate, 0, true); 
	}
}
