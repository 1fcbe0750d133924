/*
 * Pairs a list of question strings with optional lists of answers and resource ids, plus an int
 * type, serialised under JCE tags 0 to 3. Only the question list (tag 0) is required on reading
 * and written without a null check. The other two lists are written only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QuestAnswer extends JceStruct
{
	/**
	 * Each cache is a one-element String list, used as the element-type sample for its own tag
	 * when reading.
	 */
	static ArrayList<String> questionCache;
	static ArrayList<String> answerCache;
	static ArrayList<String> resIdCache;

	static
	{
		questionCache = new ArrayList<String>();
		questionCache.add("");

		answerCache = new ArrayList<String>();
		answerCache.add("");

		resIdCache = new ArrayList<String>();
		resIdCache.add("");
	}

	public QuestAnswer()
	{
	}

	public QuestAnswer(ArrayList<String> question, ArrayList<String> answer,
			ArrayList<String> resId, int type)
	{
		this.question = question;
		this.answer = answer;
		this.resId = resId;
		this.type = type;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.question, 0);
		if (null != this.answer)
		{
			_os.write(this.answer, 1);
		}
		if (null != this.resId)
		{
			_os.write(this.resId, 2);
		}
		_os.write(this.type, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.question = ((ArrayList) _is.read(questionCache, 0, true));
		this.answer = ((ArrayList) _is.read(answerCache, 1, false));
		this.resId = ((ArrayList) _is.read(resIdCache, 2, false));
		this.type = _is.read(this.type, 3, false);
	}

	public ArrayList<String> question = null;

	public ArrayList<String> answer = null;

	public ArrayList<String> resId = null;

	public int type = 0;
}
