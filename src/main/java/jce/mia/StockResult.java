/*
 * Serializes a stock result under JCE tags 0 to 4: a return code, error text, type, a list of
 * Stock entries and tts text. Only tag 0 must be present when decoding, and an absent optional
 * primitive keeps its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StockResult extends JceStruct
{
	/**
	 * Holds one placeholder Stock so the stream can tell the element type of the tag 3 list when
	 * decoding; it is shared by all instances.
	 */
	static ArrayList<Stock> cacheData = new ArrayList<Stock>();
	static 
	{
		Stock tmp = new Stock();
		cacheData.add(tmp);
	}
	
	public StockResult()
	{
		ret = 0;
		errorMsg = "";
		type = 0;
		data = null;
		tts = "";
	}

	public StockResult(int ret, String errorMsg, int type, ArrayList<Stock> data, String tts)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.type = type;
		this.data = data;
		this.tts = tts;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(ret, 0);
		if (errorMsg != null) 
		{
			os.write(errorMsg, 1);
		}
		os.write(type, 2);
		if (data != null) 
		{
			os.write(data, 3);
		}
		if (tts != null) 
		{
			os.write(tts, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		ret = is.read(ret, 0, true);
		errorMsg = is.readString(1, false);
		type = is.read(type, 2, false);
		data = (ArrayList<Stock>) is.read(cacheData, 3, false);
		tts = is.readString(4, false);
	}

	public int ret;

	public String errorMsg;

	public int type;

	public ArrayList<Stock> data;

	public String tts;
}
