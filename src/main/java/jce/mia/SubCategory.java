/*
 * Describes a sub-category as three optional strings, id, name and clickUrl, at JCE tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SubCategory extends JceStruct
{
	public SubCategory()
	{
		id = "";
		name = "";
		clickUrl = "";
	}

	public SubCategory(String id, String name, String clickUrl)
	{
		this.id = id;
		this.name = name;
		this.clickUrl = clickUrl;
	}

	public void writeTo(JceOutputStream os)
	{
		// Each string is written only when non-null, and readFrom accepts any missing tag. The
		// default constructor's empty strings are non-null, so they are still written.
		if (id != null) 
		{
			os.write(id, 0);
		}
		if (name != null) 
		{
			os.write(name, 1);
		}
		if (clickUrl != null) 
		{
			os.write(clickUrl, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		id = is.readString( 0, false);
		name = is.readString(1, false);
		clickUrl = is.readString(2, false);
	}

	public String id;
	public String name;
	public String clickUrl;
}
