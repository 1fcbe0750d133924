/*
 * Response envelope pairing a return code with optional message strings, a ProgramList and a
 * ProgramUrlList, serialised under JCE tags 0 to 5. Only ret is required on reading, and the two
 * nested structures are written only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProgramResult extends JceStruct
{
	/**
	 * Empty instances passed to the stream as type samples, so readFrom can decode tags 3 and 4
	 * into the right structure classes.
	 */
	static ProgramList dataCache;
	static ProgramUrlList urlsCache;

	static
	{
		dataCache = new ProgramList();

		urlsCache = new ProgramUrlList();
	}

	public ProgramResult()
	{
	}

	public ProgramResult(int ret, String errorMsg, String tts,
			ProgramList data, ProgramUrlList urls, int type)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.tts = tts;
		this.data = data;
		this.urls = urls;
		this.type = type;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		if (null != this.errorMsg)
		{
			_os.write(this.errorMsg, 1);
		}
		if (null != this.tts)
		{
			_os.write(this.tts, 2);
		}
		if (null != this.data)
		{
			_os.write(this.data, 3);
		}
		if (null != this.urls)
		{
			_os.write(this.urls, 4);
		}
		_os.write(this.type, 5);
	}

	/**
	 * ret must be present; a missing tag 5 leaves type at its current value, 0 on a fresh object.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.tts = _is.readString(2, false);
		this.data = ((ProgramList) _is.read(dataCache, 3, false));
		this.urls = ((ProgramUrlList) _is.read(urlsCache, 4, false));
		this.type = _is.read(this.type, 5, false);
	}

	public int ret = 0;

	public String errorMsg = "";

	public String tts = "";

	public ProgramList data = null;

	public ProgramUrlList urls = null;

	public int type = 0;
}
