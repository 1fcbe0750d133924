/*
 * Carries a return code, an optional error message, a list of MusicXSearchRecord hits and a
 * more-pages flag, mapped to JCE tags 0 to 3. Only ret is required when reading. writeTo omits a
 * null message or list but always writes the int and boolean. The record list is decoded through
 * the static one-element cache_records sample built in the static block below.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicXSearchResp extends JceStruct
{
	static ArrayList<MusicXSearchRecord> cache_records;

	public MusicXSearchResp()
	{
		ret = 0;
		errorMsg = "";
		records = null;
		hasMore = false;
	}

	public MusicXSearchResp(int ret, String errorMsg, ArrayList<MusicXSearchRecord> records,
			boolean hasMore)
	{
		this.ret = 0;
		this.errorMsg = "";
		this.records = null;
		this.hasMore = false;
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.records = records;
		this.hasMore = hasMore;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(ret, 0);
		if (errorMsg != null)
		{
			jceoutputstream.write(errorMsg, 1);
		}
		if (records != null)
		{
			jceoutputstream.write(records, 2);
		}
		jceoutputstream.write(hasMore, 3);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		ret = jceinputstream.read(ret, 0, true);
		errorMsg = jceinputstream.readString(1, false);
		records = (ArrayList<MusicXSearchRecord>) jceinputstream
				.read(cache_records, 2, false);
		hasMore = jceinputstream.read(hasMore, 3, false);
	}

	public int ret;
	public String errorMsg;
	public ArrayList<MusicXSearchRecord> records;
	public boolean hasMore;

	static
	{
		cache_records = new ArrayList<MusicXSearchRecord>();
		// One default record is enough for the reader to learn the element type of tag 2; its
		// field values are irrelevant.
		MusicXSearchRecord musicxsearchrecord = new MusicXSearchRecord();
		cache_records.add(musicxsearchrecord);
	}
}
