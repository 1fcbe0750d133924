/*
 * Describes one question record: an id, a title, a list of option strings, an answer index, a
 * difficulty and a category, encoded under JCE tags 0 to 5 with every tag optional on reading. The
 * ints are always written, and the strings and option list only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QASubject extends JceStruct
{
	/**
	 * One-element String list used as the type sample for decoding the options list under tag 2.
	 */
	static ArrayList<String> optionsCache;

	static
	{
		optionsCache = new ArrayList<String>();
		optionsCache.add("");
	}

	public QASubject()
	{
	}

	public QASubject(int id, String title, ArrayList<String> options,
			int answerIdx, String difficulty, String category)
	{
		this.id = id;
		this.title = title;
		this.options = options;
		this.answerIdx = answerIdx;
		this.difficulty = difficulty;
		this.category = category;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.id, 0);
		if (null != this.title)
		{
			_os.write(this.title, 1);
		}
		if (null != this.options)
		{
			_os.write(this.options, 2);
		}
		_os.write(this.answerIdx, 3);
		if (null != this.difficulty)
		{
			_os.write(this.difficulty, 4);
		}
		if (null != this.category)
		{
			_os.write(this.category, 5);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.id = _is.read(this.id, 0, false);
		this.title = _is.readString(1, false);
		this.options = ((ArrayList) _is.read(optionsCache, 2, false));
		this.answerIdx = _is.read(this.answerIdx, 3, false);
		this.difficulty = _is.readString(4, false);
		this.category = _is.readString(5, false);
	}

	public int id = 0;

	public String title = "";

	public ArrayList<String> options = null;

	/**
	 * No range check ties answerIdx to options; with four options, an index such as 7 is still
	 * written and read unchanged.
	 */
	public int answerIdx = 0;

	public String difficulty = "";

	public String category = "";
}
