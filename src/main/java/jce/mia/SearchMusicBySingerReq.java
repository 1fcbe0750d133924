/*
 * Encodes a search request keyed by singer and mediaId as the required JCE string tags 0 and 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchMusicBySingerReq extends JceStruct {
	public String singer;
	public String mediaId;

	public SearchMusicBySingerReq() {
		this.singer = "";
		this.mediaId = "";
	}

	public SearchMusicBySingerReq(String singer, String mediaId) {
		this.singer = "";
		this.mediaId = "";
		this.singer = singer;
		this.mediaId = mediaId;
	}

	public void writeTo(JceOutputStream stream) {
		// There are no null checks here because both tags are required on read, so each must be
		// present in the output.
		stream.write(this.singer, 0);
		stream.write(this.mediaId, 1);
	}

	public void readFrom(JceInputStream stream) {
		this.singer = stream.readString(0, true);
		this.mediaId = stream.readString(1, true);
	}
}
