/*
 * Holds question, answer and resId strings plus type, id, cTime, mTime and valid numbers at JCE
 * tags 0 to 7. Strings are written only when non-null, and the five numbers are always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SystemCustom extends JceStruct
{
	public SystemCustom()
	{
		question = "";
		answer = "";
		resId = "";
		type = 0;
		id = 0;
		cTime = 0;
		mTime = 0;
		valid = 0;
	}

	public SystemCustom(String question, String answer, String resId, int type, long id, long cTime, long mTime, int valid)
	{
		this.question = question;
		this.answer = answer;
		this.resId = resId;
		this.type = type;
		this.id = id;
		this.cTime = cTime;
		this.mTime = mTime;
		this.valid = valid;
	}

	public void writeTo(JceOutputStream os)
	{
		if (question != null) 
		{
			os.write(question, 0);
		}
		if (answer != null) 
		{
			os.write(answer, 1);
		}
		if (resId != null) 
		{
			os.write(resId, 2);
		}
		os.write(type, 3);
		os.write(id, 4);
		os.write(cTime, 5);
		os.write(mTime, 6);
		os.write(valid, 7);
	}

	/**
	 * Every tag is read as optional. An absent numeric tag leaves that field at its current value,
	 * so a default-constructed entry keeps 0 for it.
	 */
	public void readFrom(JceInputStream is)
	{
		question = is.readString(0, false);
		answer = is.readString(1, false);
		resId = is.readString(2, false);
		type = is.read(type, 3, false);
		id = is.read(id, 4, false);
		cTime = is.read(cTime, 5, false);
		mTime = is.read(mTime, 6, false);
		valid = is.read(valid, 7, false);
	}

	public String question;
	public String answer;
	public String resId;
	public int type;
	public long id;
	public long cTime;
	public long mTime;
	public int valid;
}
