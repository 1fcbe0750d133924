/*
 * Encodes one time point as three strings, time, price and volume, under JCE tags 0, 1 and 2. All
 * three are written without null checks, and all three are required when reading back.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StockTimeData extends JceStruct
{	
	public StockTimeData()
	{
		time = "";
		price = "";
		volume = "";
	}

	public StockTimeData(String time, String price, String volume)
	{
		this.time = time;
		this.price = price;
		this.volume = volume;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(time, 0);
		os.write(price, 1);
		os.write(volume, 2);
	}

	public void readFrom(JceInputStream is)
	{
		time = is.readString(0, true);
		price = is.readString(1, true);
		volume = is.readString(2, true);
	}

	public String time;
	public String price;
	public String volume;
}
