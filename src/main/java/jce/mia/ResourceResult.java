/*
 * Holds a JCE-encoded resource lookup result: a return code and error message, text at tag 2, a
 * list of Resource entries, the current and pending indexes, media type, playlist page and
 * version, and a string map under tag 8. writeTo emits tags 0 to 9 in ascending order and skips
 * null strings and collections. readFrom treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ResourceResult extends JceStruct {
	static ArrayList<Resource> resListDefault;
	static Map<String, String> constraitsDefault;
	public int ret;
	public String errorMsg;
	public String tts;
	public ArrayList<Resource> resList;
	public int currentIdx;
	public int mediaType;
	public int playlistPageNo;
	public long playlistVersion;
	public Map<String, String> constraits;
	public int currentPendingIdx;

	static {
		// One default Resource in the list acts as the element prototype, so the decoder knows to
		// build Resource structs for tag 3.
		resListDefault = new ArrayList();

		Resource resource = new Resource();
		resListDefault.add(resource);
		constraitsDefault = new HashMap();
		constraitsDefault.put("", "");
	}

	public ResourceResult() {
		this.ret = 0;
		this.errorMsg = "";
		this.tts = "";
		this.resList = null;
		this.currentIdx = 0;
		this.mediaType = 0;
		this.playlistPageNo = 0;
		this.playlistVersion = 0L;
		this.constraits = null;

		this.currentPendingIdx = 0;
	}

	public ResourceResult(int ret, String errorMsg, String tts,
			ArrayList<Resource> resList, int currentIdx, int mediaType,
			int playlistPageNo, long playlistVersion,
			Map<String, String> constraits, int currentPendingIdx) {
		this.ret = 0;
		this.errorMsg = "";
		this.tts = "";
		this.resList = null;
		this.currentIdx = 0;
		this.mediaType = 0;
		this.playlistPageNo = 0;
		this.playlistVersion = 0L;
		this.constraits = null;

		this.currentPendingIdx = 0;
		// Arguments overwrite the defaults unchecked, so a null list or map passed here makes
		// writeTo leave tags 3 and 8 out.
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.tts = tts;
		this.resList = resList;
		this.currentIdx = currentIdx;
		this.mediaType = mediaType;
		this.playlistPageNo = playlistPageNo;
		this.playlistVersion = playlistVersion;
		this.constraits = constraits;
		this.currentPendingIdx = currentPendingIdx;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.ret, 0);
		if (this.errorMsg != null)
			stream.write(this.errorMsg, 1);
		if (this.tts != null)
			stream.write(this.tts, 2);
		if (this.resList != null)
			stream.write(this.resList, 3);
		stream.write(this.currentIdx, 4);
		stream.write(this.mediaType, 5);
		stream.write(this.playlistPageNo, 6);
		// Written as a long. Keep that type, since readFrom reads tag 7 back into a long field.
		stream.write(this.playlistVersion, 7);
		if (this.constraits != null)
			stream.write(this.constraits, 8);
		stream.write(this.currentPendingIdx, 9);
	}

	public void readFrom(JceInputStream stream) {
		// Each numeric read passes the field's own value as the fallback. On a fresh instance a
		// missing tag therefore leaves 0, or 0L for the version.
		this.ret = stream.read(this.ret, 0, false);
		this.errorMsg = stream.readString(1, false);
		this.tts = stream.readString(2, false);
		this.resList = ((ArrayList) stream.read(resListDefault, 3,
				false));
		this.currentIdx = stream.read(this.currentIdx, 4, false);
		this.mediaType = stream.read(this.mediaType, 5, false);
		this.playlistPageNo = stream.read(this.playlistPageNo, 6,
				false);
		this.playlistVersion = stream.read(this.playlistVersion, 7,
				false);
		this.constraits = ((Map) stream.read(constraitsDefault, 8,
				false));
		this.currentPendingIdx = stream.read(
				this.currentPendingIdx, 9, false);
	}
}
