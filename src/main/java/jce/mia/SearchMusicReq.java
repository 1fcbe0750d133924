/*
 * Encodes a music search: keywords and an int search type at required tags 0 and 1, plus optional
 * singer and title strings at tags 2 and 3.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchMusicReq extends JceStruct {
	public String keywords;
	public int searchType;
	public String singer;
	public String title;

	public SearchMusicReq() {
		this.keywords = "";
		this.searchType = 0;
		this.singer = "";
		this.title = "";
	}

	public SearchMusicReq(String keywords, int searchType, String singer,
			String title) {
		this.keywords = "";
		this.searchType = 0;
		this.singer = "";
		this.title = "";
		this.keywords = keywords;
		this.searchType = searchType;
		this.singer = singer;
		this.title = title;
	}

	public void writeTo(JceOutputStream stream) {
		// Keywords go out unguarded because readFrom requires tag 0. Singer and title are dropped
		// when null, and readFrom tolerates their absence.
		stream.write(this.keywords, 0);
		stream.write(this.searchType, 1);
		if (this.singer != null)
			stream.write(this.singer, 2);
		if (this.title != null)
			stream.write(this.title, 3);
	}

	public void readFrom(JceInputStream stream) {
		this.keywords = stream.readString(0, true);
		// A missing tag 1 throws rather than leaving searchType at 0.
		this.searchType = stream.read(this.searchType, 1, true);
		this.singer = stream.readString(2, false);
		this.title = stream.readString(3, false);
	}
}
