/*
 * Wraps one NewsInfo at JCE tag 0. readFrom requires that tag and decodes it using the static
 * default cache_news as the structure to fill.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewsDetailNotify extends JceStruct
{
	public NewsDetailNotify()
	{
		news = null;
	}

	public NewsDetailNotify(NewsInfo news)
	{
		this.news = null;
		this.news = news;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(news, 0);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		news = (NewsInfo) jceinputstream
				.read(cache_news, 0, true);
	}

	public NewsInfo news;
	static NewsInfo cache_news;

	static
	{
		cache_news = new NewsInfo();
	}
}
