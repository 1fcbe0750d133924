/*
 * Request struct with a long sid, an int type, three long ids, an int offset and two strings, at
 * JCE tags 0 through 7 in field order. Numbers are always written and strings only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMoreMusicReq extends JceStruct {

	public GetMoreMusicReq() {
		this.sid = 0L;

		this.type = 0;

		// The three ids default to -1 rather than 0; an optional read keeps that value when the
		// tag is missing.
		this.toplistId = -1L;

		this.radioId = -1L;

		this.playlistId = -1L;

		this.offset = 0;

		this.id = "";

		this.name = "";
	}

	public GetMoreMusicReq(long sid, int type, long toplistId, long radioId,
			long playlistId, int offset, String id, String name) {
		this.sid = sid;
		this.type = type;
		this.toplistId = toplistId;
		this.radioId = radioId;
		this.playlistId = playlistId;
		this.offset = offset;
		this.id = id;
		this.name = name;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.sid, 0);
		os.write(this.type, 1);
		os.write(this.toplistId, 2);
		os.write(this.radioId, 3);
		os.write(this.playlistId, 4);
		os.write(this.offset, 5);
		// Only the two strings can be null, and a null one is left out of the stream.
		if (null != this.id) {
			os.write(this.id, 6);
		}
		if (null != this.name) {
			os.write(this.name, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// sid and type are required; a stream missing tag 0 or 1 makes the read throw, while tags
		// 2 to 7 are optional.
		this.sid = is.read(this.sid, 0, true);

		this.type = is.read(this.type, 1, true);

		this.toplistId = is.read(this.toplistId, 2, false);

		this.radioId = is.read(this.radioId, 3, false);

		this.playlistId = is.read(this.playlistId, 4, false);

		this.offset = is.read(this.offset, 5, false);

		this.id = is.readString(6, false);

		this.name = is.readString(7, false);

	}

	public long sid;

	public int type;

	public long toplistId;

	public long radioId;

	public long playlistId;

	public int offset;

	public String id;

	public String name;

}
