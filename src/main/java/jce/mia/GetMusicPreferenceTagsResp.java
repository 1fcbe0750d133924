/*
 * Response struct with a status code, an error message, a list of Genre and a list of
 * SimpleSingerInfo, at JCE tags 0 to 3.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMusicPreferenceTagsResp extends JceStruct {

	/**
	 * Prototype list with one Genre, so the reader knows the element type of tag 2.
	 */
	static ArrayList<Genre> cache_genres;

	/**
	 * Prototype list with one SimpleSingerInfo, giving the element type of tag 3.
	 */
	static ArrayList<SimpleSingerInfo> cache_singers;

	static {
		cache_genres = new ArrayList<Genre>();
		Genre genre = new Genre();
		cache_genres.add(genre);

		cache_singers = new ArrayList<SimpleSingerInfo>();
		SimpleSingerInfo singer = new SimpleSingerInfo();
		cache_singers.add(singer);

	}

	public GetMusicPreferenceTagsResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.genres = null;

		this.singers = null;
	}

	public GetMusicPreferenceTagsResp(int ret, String errorMsg,
			ArrayList<Genre> genres, ArrayList<SimpleSingerInfo> singers) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.genres = genres;
		this.singers = singers;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// Each of the last three fields is written only when non-null, so either list may be
		// absent independently.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.genres) {
			os.write(this.genres, 2);
		}
		if (null != this.singers) {
			os.write(this.singers, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// ret is required and throws if missing; the message and both lists are optional.
		this.ret = is.read(this.ret, 0, true);

		this.errorMsg = is.readString(1, false);

		this.genres = (ArrayList<Genre>) is.read(cache_genres, 2, false);

		this.singers = (ArrayList<SimpleSingerInfo>) is.read(cache_singers, 3,
				false);

	}

	public int ret;

	public String errorMsg;

	public ArrayList<Genre> genres;

	public ArrayList<SimpleSingerInfo> singers;

}
