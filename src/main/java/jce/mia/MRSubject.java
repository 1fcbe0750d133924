/*
 * Holds one quiz subject as a JCE struct and converts it to and from tagged binary form. writeTo
 * emits the fields under tags 0 to 8, and readFrom reads the same tags back, all of them as
 * optional. Null strings and a null answers list are left out of the output rather than written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
* 比赛题目
*/
public final class MRSubject extends JceStruct {
	public int id = 0;
	public String resId = "";
	public String title = "";
	public String difficulty = "";
	public String category = "";
	public String url = "";
	public String startTime = "";
	public int duration = 0;
	public ArrayList<String> answers = null;

	public MRSubject() {
	}

	public MRSubject(int id, String resId, String title, String difficulty, String category, String url, String startTime, int duration, ArrayList<String> answers) {
		this.id = id;
		this.resId = resId;
		this.title = title;
		this.difficulty = difficulty;
		this.category = category;
		this.url = url;
		this.startTime = startTime;
		this.duration = duration;
		this.answers = answers;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
		if (null != this.resId) {
			_os.write(this.resId, 1);
		}
		if (null != this.title) {
			_os.write(this.title, 2);
		}
		if (null != this.difficulty) {
			_os.write(this.difficulty, 3);
		}
		if (null != this.category) {
			_os.write(this.category, 4);
		}
		if (null != this.url) {
			_os.write(this.url, 5);
		}
		if (null != this.startTime) {
			_os.write(this.startTime, 6);
		}
		_os.write(this.duration, 7);
		if (null != this.answers) {
			_os.write(this.answers, 8);
		}
	}

	/**
	 * Type prototype for reading tag 8. Its single empty String element only tells the stream that
	 * the list holds strings.
	 */
	static ArrayList<String> answersTemplate;
	static {
		answersTemplate = new ArrayList<String>();
		answersTemplate.add("");
	}

	/**
	 * Every field is overwritten here. For id and duration the current value is passed as the
	 * default, so a missing tag keeps that value. The string and list reads take no default
	 * argument.
	 */
	public void readFrom(JceInputStream _is) {
		this.id = _is.read(this.id, 0, false);
		this.resId = _is.readString(1, false);
		this.title = _is.readString(2, false);
		this.difficulty = _is.readString(3, false);
		this.category = _is.readString(4, false);
		this.url = _is.readString(5, false);
		this.startTime = _is.readString(6, false);
		this.duration = _is.read(this.duration, 7, false);
		this.answers = (ArrayList<String>) _is.read(answersTemplate, 8, false);
	}
}
