/*
 * Holds the state of one question-and-answer round and moves it through JCE tags 0 to 6: a status,
 * guide and game text, two countdowns, a correctness value and the current QASubject. All tags are
 * optional on reading. The int fields are always written, while the strings and the subject are
 * written only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QAGameData extends JceStruct
{
	/**
	 * Empty QASubject passed to the stream only as a type sample when decoding tag 6.
	 */
	static QASubject subjectCache;

	static
	{
		subjectCache = new QASubject();
	}

	public QAGameData()
	{
	}

	public QAGameData(int status, String guideTts, int guideCountdown,
			String gameTts, int answerCountdown, int isCorrect,
			QASubject subject)
	{
		this.status = status;
		this.guideTts = guideTts;
		this.guideCountdown = guideCountdown;
		this.gameTts = gameTts;
		this.answerCountdown = answerCountdown;
		this.isCorrect = isCorrect;
		this.subject = subject;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.status, 0);
		if (null != this.guideTts)
		{
			_os.write(this.guideTts, 1);
		}
		_os.write(this.guideCountdown, 2);
		if (null != this.gameTts)
		{
			_os.write(this.gameTts, 3);
		}
		_os.write(this.answerCountdown, 4);
		_os.write(this.isCorrect, 5);
		if (null != this.subject)
		{
			_os.write(this.subject, 6);
		}
	}

	/**
	 * Every flag is false, so a missing int tag leaves its field at the current value. isCorrect
	 * is an int, not a boolean, so it travels as an integer tag.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.status = _is.read(this.status, 0, false);
		this.guideTts = _is.readString(1, false);
		this.guideCountdown = _is.read(this.guideCountdown, 2, false);
		this.gameTts = _is.readString(3, false);
		this.answerCountdown = _is.read(this.answerCountdown, 4, false);
		this.isCorrect = _is.read(this.isCorrect, 5, false);
		this.subject = ((QASubject) _is.read(subjectCache, 6, false));
	}

	public int status = 0;

	public String guideTts = "";

	public int guideCountdown = 0;

	public String gameTts = "";

	public int answerCountdown = 0;

	public int isCorrect = 0;

	public QASubject subject = null;
}
