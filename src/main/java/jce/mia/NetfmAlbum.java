/*
 * Describes an audio album and maps it to JCE tags 0 to 19. The fields cover identity and text
 * metadata, section counts, a type, a play count, two timestamps, finish and favourite flags, a
 * provider, a program id list, a publish time, a string-to-string map and a serial status. writeTo
 * emits tags in ascending order, skipping null reference fields while always writing primitives.
 * readFrom reads all twenty tags as optional. Two static samples, a one-entry list and a one-entry
 * map, let the reader decode the collection fields at tags 16 and 18.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class NetfmAlbum extends JceStruct
{

	/**
	 * Both samples hold empty strings only as type markers: the list sample tells the reader its
	 * elements are strings, and the map sample does the same for keys and values.
	 */
	static ArrayList<String> cache_programIds;
	static Map<String, String> cache_ttsVals;

	public NetfmAlbum()
	{
		id = "";
		name = "";
		author = "";
		announcer = "";
		desc = "";
		coverUrl = "";
		sections = 0;
		updateSections = 0;
		type = 0;
		playCount = "";
		createTime = 0L;
		updateTime = 0L;
		hasFinish = true;
		tag = "";
		isFav = false;
		provider = "";
		programIds = null;
		publishTime = "";
		ttsVals = null;
		serialStat = 0;
	}

	/**
	 * Parameter lUpdateTime is stored in updateTime and parameter tags in the single string field
	 * tag. The parameter order follows the tag order used by writeTo, from id at 0 to serialStat
	 * at 19.
	 */
	public NetfmAlbum(String id, String name, String author,
			String announcer, String desc, String coverUrl, int sections,
			int updateSections, int type, String playCount, long createTime,
			long lUpdateTime, boolean hasFinish, String tags, boolean isFav,
			String provider, ArrayList<String> programIds, String publishTime,
			Map<String, String> ttsVals, int serialStat)
	{
		this.id = "";
		this.name = "";
		this.author = "";
		this.announcer = "";
		this.desc = "";
		this.coverUrl = "";
		this.sections = 0;
		this.updateSections = 0;
		this.type = 0;
		this.playCount = "";
		this.createTime = 0L;
		updateTime = 0L;
		this.hasFinish = true;
		tag = "";
		this.isFav = false;
		this.provider = "";
		this.programIds = null;
		this.publishTime = "";
		this.ttsVals = null;
		this.serialStat = 0;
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
		updateTime = lUpdateTime;
		this.hasFinish = hasFinish;
		tag = tags;
		this.isFav = isFav;
		this.provider = provider;
		this.programIds = programIds;
		this.publishTime = publishTime;
		this.ttsVals = ttsVals;
		this.serialStat = serialStat;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		if (id != null)
		{
			jceoutputstream.write(id, 0);
		}
		if (name != null)
		{
			jceoutputstream.write(name, 1);
		}
		if (author != null)
		{
			jceoutputstream.write(author, 2);
		}

		if (announcer != null)
		{
			jceoutputstream.write(announcer, 3);
		}

		if (desc != null)
		{
			jceoutputstream.write(desc, 4);
		}

		if (coverUrl != null)
		{
			jceoutputstream.write(coverUrl, 5);
		}
		// sections, updateSections and type are ints, so tags 6 to 8 are written even when they
		// are zero.
		jceoutputstream.write(sections, 6);
		jceoutputstream.write(updateSections, 7);
		jceoutputstream.write(type, 8);
		if (playCount != null)
		{
			jceoutputstream.write(playCount, 9);
		}
		// Both times are written as longs even when they hold the 0L constructor default.
		jceoutputstream.write(createTime, 10);
		jceoutputstream.write(updateTime, 11);
		jceoutputstream.write(hasFinish, 12);
		if (tag != null)
		{
			jceoutputstream.write(tag, 13);
		}
		jceoutputstream.write(isFav, 14);
		if (provider != null)
		{
			jceoutputstream.write(provider, 15);
		}
		if (programIds != null)
		{
			jceoutputstream.write(programIds, 16);
		}
		if (publishTime != null)
		{
			jceoutputstream.write(publishTime, 17);
		}
		if (ttsVals != null)
		{
			jceoutputstream.write(ttsVals, 18);
		}
		// serialStat is written last, at tag 19; a reader that finds no tag 19 keeps its own
		// current value.
		jceoutputstream.write(serialStat, 19);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		id = jceinputstream.readString(0, false);
		name = jceinputstream.readString(1, false);
		author = jceinputstream.readString(2, false);
		announcer = jceinputstream.readString(3, false);
		desc = jceinputstream.readString(4, false);
		coverUrl = jceinputstream.readString(5, false);
		// For primitive fields the current value is the fallback. On a fresh album, missing tags 6
		// to 8 leave zeros, and a missing tag 12 leaves hasFinish true.
		sections = jceinputstream.read(sections, 6, false);
		updateSections = jceinputstream.read(updateSections, 7, false);
		type = jceinputstream.read(type, 8, false);
		playCount = jceinputstream.readString(9, false);
		createTime = jceinputstream.read(createTime, 10, false);
		updateTime = jceinputstream.read(updateTime, 11, false);
		hasFinish = jceinputstream.read(hasFinish, 12, false);
		tag = jceinputstream.readString(13, false);
		isFav = jceinputstream.read(isFav, 14, false);
		provider = jceinputstream.readString(15, false);
		// The result is cast back because the reader decodes from the sample object rather than
		// from the field's generic type.
		programIds = (ArrayList<String>) jceinputstream.read(
				cache_programIds, 16, false);
		publishTime = jceinputstream.readString(17, false);
		// Decodes tag 18 as a map, taking key and value types from the one-entry sample's strings.
		ttsVals = (Map<String, String>) jceinputstream.read(
				cache_ttsVals, 18, false);
		serialStat = jceinputstream.read(serialStat, 19, false);
	}

	public String id;
	public String name;
	public String author;
	public String announcer;
	public String desc;
	public String coverUrl;
	public int sections;
	public int updateSections;
	public int type;
	public String playCount;
	public long createTime;
	public long updateTime;
	public boolean hasFinish;
	public String tag;
	public boolean isFav;
	public String provider;
	public ArrayList<String> programIds;
	public String publishTime;
	public Map<String, String> ttsVals;
	public int serialStat;

	static
	{
		cache_programIds = new ArrayList<String>();
		cache_programIds.add("");
		cache_ttsVals = new HashMap<String, String>();
		cache_ttsVals.put("", "");
	}
}
