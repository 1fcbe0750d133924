/*
 * Preference data in three collections (a genre list, singers grouped by string key in a map, and
 * a hot-singer list), following a result code and error text. writeTo skips null references;
 * readFrom requires only tag 0 and decodes tags 2 to 4 against the static templates.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MusicXGetPreferenceTagsResp extends JceStruct {

	/**
	 * Decoding template for tag 2; the single Genre placeholder gives the list's element type.
	 */
	static ArrayList<Genre> cache_genres = new ArrayList<Genre>();

	/**
	 * Map template for tag 3: the static block below seeds one entry with a String key and a list
	 * holding one SimpleSingerInfo, which tells the reader both the key type and the nested value
	 * type.
	 */
	static Map<String, ArrayList<SimpleSingerInfo>> cache_singers;

	static ArrayList<SimpleSingerInfo> cache_hotSingers;

	static {
		Genre tmp = new Genre();
		cache_genres.add(tmp);
	}

	static {
		cache_singers = new HashMap<String, ArrayList<SimpleSingerInfo>>();
		ArrayList<SimpleSingerInfo> tmp = new ArrayList<SimpleSingerInfo>();
		tmp.add(new SimpleSingerInfo());
		cache_singers.put("", tmp);
	}

	static {
		// Template for tag 4, built the same way with one placeholder element.
		cache_hotSingers = new ArrayList<SimpleSingerInfo>();
		SimpleSingerInfo tmp = new SimpleSingerInfo();
		cache_hotSingers.add(tmp);
	}

	public MusicXGetPreferenceTagsResp() {
	}

	public MusicXGetPreferenceTagsResp(int ret, String errorMsg,
			ArrayList<Genre> genres,
			Map<String, ArrayList<SimpleSingerInfo>> singers,
			ArrayList<SimpleSingerInfo> hotSingers) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.genres = genres;
		this.singers = singers;
		this.hotSingers = hotSingers;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.genres) {
			_os.write(this.genres, 2);
		}
		if (null != this.singers) {
			_os.write(this.singers, 3);
		}
		if (null != this.hotSingers) {
			_os.write(this.hotSingers, 4);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.genres = (ArrayList<Genre>) _is.read(cache_genres, 2,
				false);
		this.singers = (Map<String, ArrayList<SimpleSingerInfo>>) _is
				.read(cache_singers, 3, false);
		this.hotSingers = (ArrayList<SimpleSingerInfo>) _is.read(
				cache_hotSingers, 4, false);
	}

	/**
	 * 错误码
	 */
	public int ret = 0;

	/**
	 * 错误描述
	 */
	public String errorMsg = "";

	/**
	 * 音乐分类
	 */
	public ArrayList<Genre> genres = null;

	/**
	 * 全部歌手列表，按key分组
	 */
	public Map<String, ArrayList<SimpleSingerInfo>> singers = null;

	/**
	 * 热门歌手列表
	 */
	public ArrayList<SimpleSingerInfo> hotSingers = null;
}
