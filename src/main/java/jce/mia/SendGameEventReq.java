/*
 * Sends a game event from the speaker to the server as three JCE tags: the event code, the song id
 * and the game type. All are optional on read, so an absent tag leaves its field at the current
 * value, and a null song id is left out when writing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 音箱发送游戏事件给服务器请求
 */
public final class SendGameEventReq extends JceStruct
{
	/**
	 * 游戏事件
	 */
	public int event = 0;

	/**
	 * 歌曲id
	 */
	public String subjectId = "";

	/**
	 * 游戏类型
	 */
	public int gameType = 0;

	public SendGameEventReq()
	{
	}

	public SendGameEventReq(int event, String subjectId, int gameType)
	{
		this.event = event;
		this.subjectId = subjectId;
		this.gameType = gameType;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(event, 0);
		if (null != subjectId) 
		{
			_os.write(subjectId, 1);
		}
		_os.write(gameType, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		this.event = _is.read(this.event, 0, false);
		this.subjectId = _is.readString(1, false);
		this.gameType = _is.read(this.gameType, 2, false);
	}
}
