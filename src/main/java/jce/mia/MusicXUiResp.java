/*
 * Carries a return code, optional error text and a list of MusicList entries at JCE tags 0 to 2.
 * writeTo drops a null message or list, and readFrom requires only the return code. The list is
 * decoded through the shared static cache_data sample.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicXUiResp extends JceStruct
{
	static ArrayList<MusicList> cache_data;

	public MusicXUiResp()
	{
		ret = 0;
		errorMsg = "";
		data = null;
	}

	public MusicXUiResp(int ret, String errorMsg, ArrayList<MusicList> data)
	{
		this.ret = 0;
		this.errorMsg = "";
		this.data = null;
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(ret, 0);
		if (errorMsg != null)
		{
			jceoutputstream.write(errorMsg, 1);
		}
		if (data != null)
		{
			jceoutputstream.write(data, 2);
		}
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		ret = jceinputstream.read(ret, 0, true);
		errorMsg = jceinputstream.readString(1, false);
		data = (ArrayList<MusicList>) jceinputstream.read(cache_data, 2, false);
	}

	public int ret;
	public String errorMsg;
	public ArrayList<MusicList> data;

	static
	{
		cache_data = new ArrayList<MusicList>();
		// The single default MusicList gives the list reader its element type; its contents play
		// no part in the result.
		MusicList musiclist = new MusicList();
		cache_data.add(musiclist);
	}
}
