/*
 * Carries a return code, optional error text, a type number, a NewsList payload and a text string
 * at JCE tags 0 to 4. Only ret is required on read. The payload is decoded into the structure of
 * the static default cache_data, and writeTo skips null reference fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewsResult extends JceStruct
{
	public NewsResult()
	{
		ret = 0;
		errorMsg = "";
		type = 0;
		data = null;
		tts = "";
	}

	public NewsResult(int ret, String errorMsg, int type, NewsList data, String tts)
	{
		this.ret = 0;
		this.errorMsg = "";
		this.type = 0;
		this.data = null;
		this.tts = "";
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.type = type;
		this.data = data;
		this.tts = tts;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(ret, 0);
		if (errorMsg != null)
		{
			jceoutputstream.write(errorMsg, 1);
		}
		jceoutputstream.write(type, 2);
		if (data != null)
		{
			jceoutputstream.write(data, 3);
		}
		if (tts != null)
		{
			jceoutputstream.write(tts, 4);
		}
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		ret = jceinputstream.read(ret, 0, true);
		errorMsg = jceinputstream.readString(1, false);
		type = jceinputstream.read(type, 2, false);
		data = (NewsList) jceinputstream.read(cache_data, 3, false);
		tts = jceinputstream.readString(4, false);
	}

	public int ret;
	public String errorMsg;
	public int type;
	public NewsList data;
	public String tts;

	/**
	 * Sample instance for decoding tag 3, created when the class loads, as the static blocks in
	 * the other structs do.
	 */
	static NewsList cache_data = new NewsList();
}
