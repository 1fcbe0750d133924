/*
 * JCE struct describing an album with sixteen fields at tags 0 to 15: strings for identity and
 * text, int counts and type, long times and two flags. writeTo emits the tags in ascending order
 * and skips any null string. readFrom reads every tag as optional, so partial encodings still
 * decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Album extends JceStruct {
	public String id = "";
	public String name = "";
	public String author = "";
	public String announcer = "";
	public String desc = "";
	public String coverUrl = "";
	public int sections = 0;
	public int updateSections = 0;
	public int type = 0;
	public String playCount = "";
	public long createTime = 0;
	public long updateTime = 0;
	/**
	 * Defaults to true, so decoding a new instance from an encoding without tag 12 yields isOver
	 * true.
	 */
	public boolean isOver = true;
	public String tag = "";
	public boolean isFav = false;
	public String provider = "";

	public Album() {
	}

	public Album(String id, String name, String author, String announcer,
			String desc, String coverUrl, int sections, int updateSections,
			int type, String playCount, long createTime, long updateTime,
			boolean isOver, String tag, boolean isFav, String provider) {
		this.id = id;
		this.name = name;
		this.author = author;
		this.announcer = announcer;
		this.desc = desc;
		this.coverUrl = coverUrl;
		this.sections = sections;
		this.updateSections = updateSections;
		this.type = type;
		this.playCount = playCount;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.isOver = isOver;
		this.tag = tag;
		this.isFav = isFav;
		this.provider = provider;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (null != id) {
			os.write(id, 0);
		}
		if (null != name) {
			os.write(name, 1);
		}
		if (null != author) {
			os.write(author, 2);
		}
		if (null != announcer) {
			os.write(announcer, 3);
		}
		if (null != desc) {
			os.write(desc, 4);
		}
		if (null != coverUrl) {
			os.write(coverUrl, 5);
		}
		// Numeric and boolean fields have no null state, so they are always written, even at their
		// defaults.
		os.write(sections, 6);
		os.write(updateSections, 7);
		os.write(type, 8);
		if (null != playCount) {
			os.write(playCount, 9);
		}
		os.write(createTime, 10);
		os.write(updateTime, 11);
		os.write(isOver, 12);
		if (null != tag) {
			os.write(tag, 13);
		}
		os.write(isFav, 14);
		if (null != provider) {
			os.write(provider, 15);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Every read is optional. A missing string tag sets its field to null, replacing the
		// empty-string default, while a missing primitive keeps its current value.
		id = is.readString(0, false);
		name = is.readString(1, false);
		author = is.readString(2, false);
		announcer = is.readString(3, false);
		desc = is.readString(4, false);
		coverUrl = is.readString(5, false);
		sections = is.read(sections, 6, false);
		updateSections = is.read(updateSections, 7, false);
		type = is.read(type, 8, false);
		playCount = is.readString(9, false);
		createTime = is.read(createTime, 10, false);
		updateTime = is.read(updateTime, 11, false);
		isOver = is.read(isOver, 12, false);
		tag = is.readString(13, false);
		isFav = is.read(isFav, 14, false);
		provider = is.readString(15, false);
	}

}
