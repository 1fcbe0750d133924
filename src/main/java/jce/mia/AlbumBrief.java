/*
 * JCE struct holding a shorter album summary: nine strings and one int count at tags 0 to 9.
 * writeTo writes the fields in tag order and leaves out null strings, and readFrom reads each tag
 * as optional in the same order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AlbumBrief extends JceStruct {
	public String id = "";
	public String name = "";
	public String coverUrl = "";
	/**
	 * The only non-string field, so it is the only one written unconditionally, at tag 3.
	 */
	public int sections = 0;
	public String playCount = "";
	public String tag = "";
	public String bannerUrl = "";
	public String artist = "";
	public String clickUrl = "";
	public String publishTime = "";

	public AlbumBrief() {
	}

	public AlbumBrief(String id, String name, String coverUrl, int sections,
			String playCount, String tag, String bannerUrl, String artist,
			String clickUrl, String publishTime) {
		this.id = id;
		this.name = name;
		this.coverUrl = coverUrl;
		this.sections = sections;
		this.playCount = playCount;
		this.tag = tag;
		this.bannerUrl = bannerUrl;
		this.artist = artist;
		this.clickUrl = clickUrl;
		this.publishTime = publishTime;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (null != id) {
			os.write(id, 0);
		}
		if (null != name) {
			os.write(name, 1);
		}
		if (null != coverUrl) {
			os.write(coverUrl, 2);
		}
		os.write(sections, 3);
		if (null != playCount) {
			os.write(playCount, 4);
		}
		if (null != tag) {
			os.write(tag, 5);
		}
		if (null != bannerUrl) {
			os.write(bannerUrl, 6);
		}
		if (null != artist) {
			os.write(artist, 7);
		}
		if (null != clickUrl) {
			os.write(clickUrl, 8);
		}
		if (null != publishTime) {
			os.write(publishTime, 9);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// A missing string tag sets its field to null instead of keeping the empty-string default.
		// So after decoding, fields may be null even on an instance built with the no-argument
		// constructor.
		id = is.readString(0, false);
		name = is.readString(1, false);
		coverUrl = is.readString(2, false);
		// A missing tag 3 leaves sections at its current value, which is 0 for a new instance.
		sections = is.read(sections, 3, false);
		playCount = is.readString(4, false);
		tag = is.readString(5, false);
		bannerUrl = is.readString(6, false);
		artist = is.readString(7, false);
		clickUrl = is.readString(8, false);
		publishTime = is.readString(9, false);
	}

}
