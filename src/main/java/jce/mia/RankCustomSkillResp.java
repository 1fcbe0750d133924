/*
 * Response with a required int ret under tag 0 and an optional msg under tag 1. msg is written
 * only when non-null, and reading accepts a stream without it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RankCustomSkillResp extends JceStruct
{
	public RankCustomSkillResp()
	{
	}

	public RankCustomSkillResp(int ret, String msg)
	{
		this.ret = ret;
		this.msg = msg;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		if (null != this.msg)
		{
			_os.write(this.msg, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
	}

	public int ret = 0;

	public String msg = "";
}
