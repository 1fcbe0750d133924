/*
 * Holds one news item and serializes it as JCE tags 0 to 11. The fields are an id, title, summary,
 * source, image and article links, a timestamp, a comment count, a provider, a favourite flag, an
 * audio link and a duration. readFrom requires tags 0 through 7 and treats 8 to 11 as optional.
 * writeTo writes the first eight unconditionally and guards only provider and soundUrl against
 * null. NewsList uses instances as list elements, with a default News as its decoding sample.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class News extends JceStruct
{
	public News()
	{
		newsId = "";
		title = "";
		summary = "";
		source = "";
		imageUrl = "";
		newsUrl = "";
		timestamp = 0;
		comments = 0;
		// provider starts as a fixed non-empty string, not the empty string the other text fields
		// get.
		provider = "\u817e\u8baf\u65b0\u95fb";
		isFav = false;
		soundUrl = "";
		duration = 0;
	}

	public News(String newsId, String title, String summary, String source, String imageUrl,
			String newsUrl, long timestamp, int comments, String provider, boolean isFav,
			String soundUrl, long duration)
	{
		this.newsId = "";
		this.title = "";
		this.summary = "";
		this.source = "";
		this.imageUrl = "";
		this.newsUrl = "";
		this.timestamp = 0;
		this.comments = 0;
		this.provider = "\u817e\u8baf\u65b0\u95fb";
		this.isFav = false;
		this.soundUrl = "";
		this.duration = 0;
		this.newsId = newsId;
		this.title = title;
		this.summary = summary;
		this.source = source;
		this.imageUrl = imageUrl;
		this.newsUrl = newsUrl;
		this.timestamp = timestamp;
		this.comments = comments;
		this.provider = provider;
		this.isFav = isFav;
		this.soundUrl = soundUrl;
		this.duration = duration;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Tags 0 to 7 are written without null checks, matching readFrom, which demands all of
		// them.
		jceoutputstream.write(newsId, 0);
		jceoutputstream.write(title, 1);
		jceoutputstream.write(summary, 2);
		jceoutputstream.write(source, 3);
		jceoutputstream.write(imageUrl, 4);
		jceoutputstream.write(newsUrl, 5);
		jceoutputstream.write(timestamp, 6);
		jceoutputstream.write(comments, 7);
		if (provider != null)
		{
			jceoutputstream.write(provider, 8);
		}
		jceoutputstream.write(isFav, 9);
		if (soundUrl != null)
		{
			jceoutputstream.write(soundUrl, 10);
		}
		jceoutputstream.write(duration, 11);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// A required read raises a decode error when its tag is absent, so a sender must supply
		// every tag from 0 to 7.
		newsId = jceinputstream.readString(0, true);
		title = jceinputstream.readString(1, true);
		summary = jceinputstream.readString(2, true);
		source = jceinputstream.readString(3, true);
		imageUrl = jceinputstream.readString(4, true);
		newsUrl = jceinputstream.readString(5, true);
		timestamp = jceinputstream.read(timestamp, 6, true);
		comments = jceinputstream.read(comments, 7, true);
		provider = jceinputstream.readString(8, false);
		isFav = jceinputstream.read(isFav, 9, false);
		soundUrl = jceinputstream.readString(10, false);
		// duration, like isFav, falls back to its current value when its tag is missing, which is
		// 0 on a fresh object.
		duration = jceinputstream.read(duration, 11, false);
	}

	public String newsId;
	public String title;
	public String summary;
	public String source;
	public String imageUrl;
	public String newsUrl;
	public long timestamp;
	public int comments;
	public String provider;
	public boolean isFav;
	public String soundUrl;
	public long duration;
}
