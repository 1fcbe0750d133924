/*
 * Holds a news entry like News but adds a read counter and uses a different tag layout. The id,
 * title, source, image and article links, timestamp and comment count at tags 0 to 6 are required.
 * The read count, provider, favourite flag, audio link and summary at tags 7 to 11 are optional.
 * writeTo emits tags in ascending order and guards provider, soundUrl and summary against null.
 * NewsDetailNotify, NewsStatusNotify and NewsStatusReq carry it, each keeping a default NewsInfo
 * as its decoding sample.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewsInfo extends JceStruct
{
	public NewsInfo()
	{
		newsId = "";
		title = "";
		source = "";
		imageUrl = "";
		newsUrl = "";
		timestamp = 0;
		comments = 0;
		read = 0;
		// Uses the same fixed non-empty default provider string as News.
		provider = "\u817e\u8baf\u65b0\u95fb";
		isFav = false;
		soundUrl = "";
		summary = "";
	}

	public NewsInfo(String newsId, String title, String source, String imageUrl, String newsUrl,
			long timestamp, int comments, int read, String provider, boolean isFav,
			String soundUrl, String summary)
	{
		this.newsId = "";
		this.title = "";
		this.source = "";
		this.imageUrl = "";
		this.newsUrl = "";
		this.timestamp = 0;
		this.comments = 0;
		this.read = 0;
		this.provider = "\u817e\u8baf\u65b0\u95fb";
		this.isFav = false;
		this.soundUrl = "";
		this.summary = "";
		this.newsId = newsId;
		this.title = title;
		this.source = source;
		this.imageUrl = imageUrl;
		this.newsUrl = newsUrl;
		this.timestamp = timestamp;
		this.comments = comments;
		this.read = read;
		this.provider = provider;
		this.isFav = isFav;
		this.soundUrl = soundUrl;
		this.summary = summary;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Unlike News, summary is not required here and sits at tag 11, so tag numbers of the two
		// classes do not line up.
		jceoutputstream.write(newsId, 0);
		jceoutputstream.write(title, 1);
		jceoutputstream.write(source, 2);
		jceoutputstream.write(imageUrl, 3);
		jceoutputstream.write(newsUrl, 4);
		jceoutputstream.write(timestamp, 5);
		jceoutputstream.write(comments, 6);
		jceoutputstream.write(read, 7);
		if (provider != null)
		{
			jceoutputstream.write(provider, 8);
		}
		jceoutputstream.write(isFav, 9);
		if (soundUrl != null)
		{
			jceoutputstream.write(soundUrl, 10);
		}
		if (summary != null)
		{
			jceoutputstream.write(summary, 11);
		}
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		newsId = jceinputstream.readString(0, true);
		title = jceinputstream.readString(1, true);
		source = jceinputstream.readString(2, true);
		imageUrl = jceinputstream.readString(3, true);
		newsUrl = jceinputstream.readString(4, true);
		timestamp = jceinputstream.read(timestamp, 5, true);
		comments = jceinputstream.read(comments, 6, true);
		// read is optional and falls back to its current value, 0 on a fresh object; the seven
		// reads above it fail if their tags are missing.
		read = jceinputstream.read(read, 7, false);
		provider = jceinputstream.readString(8, false);
		isFav = jceinputstream.read(isFav, 9, false);
		soundUrl = jceinputstream.readString(10, false);
		summary = jceinputstream.readString(11, false);
	}

	public String newsId;
	public String title;
	public String source;
	public String imageUrl;
	public String newsUrl;
	public long timestamp;
	public int comments;
	public int read;
	public String provider;
	public boolean isFav;
	public String soundUrl;
	public String summary;
}
