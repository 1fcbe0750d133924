/*
 * Has the same layout as NewsStatusNotify: a required int status at JCE tag 0 and an optional
 * NewsInfo at tag 1. The NewsInfo is skipped on write when null and decoded through the static
 * default cache_news.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewsStatusReq extends JceStruct
{
	public NewsStatusReq()
	{
		status = 0;
		news = null;
	}

	public NewsStatusReq(int status, NewsInfo news)
	{
		this.status = 0;
		this.news = null;
		this.status = status;
		this.news = news;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(status, 0);
		if (news != null)
		{
			jceoutputstream.write(news, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		status = jceinputstream.read(status, 0, true);
		news = (NewsInfo) jceinputstream
				.read(cache_news, 1, false);
	}

	public int status;
	public NewsInfo news;

	static NewsInfo cache_news = new NewsInfo();
}
