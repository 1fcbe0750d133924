/*
 * Carries one match between a left side and a right side as a JCE struct, with the score, period
 * and timing fields under tags 0 to 15. writeTo and readFrom use the same tag for each field, so a
 * Match written by one can be rebuilt by the other. Tags 0 to 12 are treated as mandatory on both
 * sides, while tags 13 to 15 are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 单场比赛
*/
public final class Match extends JceStruct {
	public String mid = "";
	public int matchType = 0;
	public String matchDesc = "";
	public int matchPeriod = 0;
	public String startTime = "";
	public String leftId = "";
	public String leftName = "";
	public String leftLogo = "";
	public int leftGoal = 0;
	public String rightId = "";
	public String rightName = "";
	public String rightLogo = "";
	public int rightGoal = 0;
	public String quarter = "";
	public String quarterTime = "";
	public boolean isFav = false;

	public Match() {
	}

	public Match(String mid, int matchType, String matchDesc, int matchPeriod, String startTime, String leftId, String leftName, String leftLogo, int leftGoal, String rightId, String rightName, String rightLogo, int rightGoal, String quarter, String quarterTime, boolean isFav) {
		this.mid = mid;
		this.matchType = matchType;
		this.matchDesc = matchDesc;
		this.matchPeriod = matchPeriod;
		this.startTime = startTime;
		this.leftId = leftId;
		this.leftName = leftName;
		this.leftLogo = leftLogo;
		this.leftGoal = leftGoal;
		this.rightId = rightId;
		this.rightName = rightName;
		this.rightLogo = rightLogo;
		this.rightGoal = rightGoal;
		this.quarter = quarter;
		this.quarterTime = quarterTime;
		this.isFav = isFav;
	}

	/**
	 * Fields under tags 0 to 12 are written with no null check, so callers keep the string fields
	 * among them non-null. Only quarter and quarterTime may be null, and in that case their tags
	 * are omitted from the output.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.mid, 0);
		_os.write(this.matchType, 1);
		_os.write(this.matchDesc, 2);
		_os.write(this.matchPeriod, 3);
		_os.write(this.startTime, 4);
		_os.write(this.leftId, 5);
		_os.write(this.leftName, 6);
		_os.write(this.leftLogo, 7);
		_os.write(this.leftGoal, 8);
		_os.write(this.rightId, 9);
		_os.write(this.rightName, 10);
		_os.write(this.rightLogo, 11);
		_os.write(this.rightGoal, 12);
		if (null != this.quarter) {
			_os.write(this.quarter, 13);
		}
		if (null != this.quarterTime) {
			_os.write(this.quarterTime, 14);
		}
		_os.write(this.isFav, 15);
	}

	/**
	 * Reads tags 0 to 12 as required, so input lacking any of them fails to decode. quarter,
	 * quarterTime and isFav are optional, and isFav keeps its current value when tag 15 is absent.
	 */
	public void readFrom(JceInputStream _is) {
		this.mid = _is.readString(0, true);
		this.matchType = _is.read(this.matchType, 1, true);
		this.matchDesc = _is.readString(2, true);
		this.matchPeriod = _is.read(this.matchPeriod, 3, true);
		this.startTime = _is.readString(4, true);
		this.leftId = _is.readString(5, true);
		this.leftName = _is.readString(6, true);
		this.leftLogo = _is.readString(7, true);
		this.leftGoal = _is.read(this.leftGoal, 8, true);
		this.rightId = _is.readString(9, true);
		this.rightName = _is.readString(10, true);
		this.rightLogo = _is.readString(11, true);
		this.rightGoal = _is.read(this.rightGoal, 12, true);
		this.quarter = _is.readString(13, false);
		this.quarterTime = _is.readString(14, false);
		this.isFav = _is.read(this.isFav, 15, false);
	}
}
