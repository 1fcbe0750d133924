/*
 * Carries a stock query result (return code, error text, tts text, type, a TextResult and a raw
 * byte payload) under JCE tags 0 to 5. writeTo emits the fields in ascending tag order and leaves
 * out null objects and strings. readFrom reads the same tags back in that order, and only tag 0
 * must be present.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;


public final class StockDataResult extends JceStruct
{
	/**
	 * Static and shared by every instance; readFrom passes it only so the stream knows tag 4
	 * decodes as a TextResult.
	 */
	static TextResult cacheData = new TextResult();
	static byte[] cacheAppData;
	static 
	{
		// A one-element byte array tells the stream that tag 5 decodes as a byte array.
		cacheAppData = new byte[1];
		cacheAppData[0] = 0;
	}
	
	public StockDataResult()
	{
		ret = 0;
		errorMsg = "";
		tts = "";
		type = 0;
		data = null;
		appData = null;
	}

	public StockDataResult(int ret, String errorMsg, String tts, int type, TextResult data, byte[] appData)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.tts = tts;
		this.type = type;
		this.data = data;
		this.appData = appData;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(ret, 0);
		if (errorMsg != null) 
		{
			os.write(errorMsg, 1);
		}
		if (tts != null) 
		{
			os.write(tts, 2);
		}
		os.write(type, 3);
		if (data != null) 
		{
			os.write(data, 4);
		}
		if (appData != null) 
		{
			os.write(appData, 5);
		}
	}

	public void readFrom(JceInputStream is)
	{
		ret = is.read(ret, 0, true);
		errorMsg = is.readString(1, false);
		tts = is.readString(2, false);
		type = is.read(type, 3, false);
		data = (TextResult)is.read(cacheData, 4, false);
		appData = is.read(cacheAppData, 5, false);
	}

	public int ret;		

	public String errorMsg;	

	public String tts;

	public int type;

	public TextResult data;

	public byte[] appData;
}
