/*
 * Carries one music search hit (artist, title, album, their ids, a playable flag and a tag list)
 * and converts it to and from the JCE tagged binary format. writeTo emits tags 0 to 7 in ascending
 * order and skips any null reference field. readFrom reads the same tags back and treats every one
 * as optional. The static cache_tags list is shared by all instances and serves only as a type
 * sample for decoding the tag list.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicXSearchRecord extends JceStruct
{

	/**
	 * Sample list whose single empty string tells the list reader that tag 7 holds strings; it
	 * carries no record data.
	 */
	static ArrayList<String> cache_tags;

	public MusicXSearchRecord()
	{
		artist = "";
		title = "";
		album = "";
		artistId = "";
		resourceId = "";
		albumId = "";
		playable = true;
		tags = null;
	}

	public MusicXSearchRecord(String artist, String title, String album, String artistId,
			String resourceId, String albumId, boolean playable, ArrayList<String> tags)
	{
		this.artist = "";
		this.title = "";
		this.album = "";
		this.artistId = "";
		this.resourceId = "";
		this.albumId = "";
		this.playable = true;
		this.tags = null;
		this.artist = artist;
		this.title = title;
		this.album = album;
		this.artistId = artistId;
		this.resourceId = resourceId;
		this.albumId = albumId;
		this.playable = playable;
		this.tags = tags;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		if (artist != null)
		{
			jceoutputstream.write(artist, 0);
		}
		if (title != null)
		{
			jceoutputstream.write(title, 1);
		}
		if (album != null)
		{
			jceoutputstream.write(album, 2);
		}
		if (artistId != null)
		{
			jceoutputstream.write(artistId, 3);
		}
		if (resourceId != null)
		{
			jceoutputstream.write(resourceId, 4);
		}
		if (albumId != null)
		{
			jceoutputstream.write(albumId, 5);
		}
		// playable is a primitive, so tag 6 is written on every call, unlike the reference fields
		// above it.
		jceoutputstream.write(playable, 6);
		if (tags != null)
		{
			jceoutputstream.write(tags, 7);
		}
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		artist = jceinputstream.readString(0, false);
		title = jceinputstream.readString(1, false);
		album = jceinputstream.readString(2, false);
		artistId = jceinputstream.readString(3, false);
		resourceId = jceinputstream.readString(4, false);
		albumId = jceinputstream.readString(5, false);
		// The current value is passed as the fallback, so a record without tag 6 keeps playable
		// unchanged, which is true on a freshly constructed one.
		playable = jceinputstream.read(playable, 6, false);
		tags = (ArrayList<String>) jceinputstream
				.read(cache_tags, 7, false);
	}

	public String artist;
	public String title;
	public String album;
	public String artistId;
	public String resourceId;
	public String albumId;
	public boolean playable;
	public ArrayList<String> tags;

	static
	{
		cache_tags = new ArrayList<String>();
		cache_tags.add("");
	}
}
