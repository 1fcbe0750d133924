/*
 * Groups News items with a channel number and a timestamp at JCE tags 0 to 2. The list is required
 * on read and decoded with the static one-element cache_list, whose default News supplies the
 * element type. channel and timestamp are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NewsList extends JceStruct
{
	static ArrayList<News> cache_list;
	
	public NewsList()
	{
		list = null;
		channel = 0;
		timestamp = 0;
	}

	public NewsList(ArrayList<News> list, int channel, long timestamp)
	{
		this.list = null;
		this.channel = 0;
		this.timestamp = 0;
		this.list = list;
		this.channel = channel;
		this.timestamp = timestamp;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// The list is written without a null check, matching the required read of tag 0.
		jceoutputstream.write(list, 0);
		jceoutputstream.write(channel, 1);
		jceoutputstream.write(timestamp, 2);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		list = (ArrayList<News>) jceinputstream.read(
				cache_list, 0, true);
		channel = jceinputstream.read(channel, 1, false);
		timestamp = jceinputstream.read(timestamp, 2, false);
	}

	public ArrayList<News> list;
	public int channel;
	public long timestamp;

	static
	{
		cache_list = new ArrayList<News>();
		News news = new News();
		cache_list.add(news);
	}
}
