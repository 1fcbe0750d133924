/*
 * Uploads one chat message, either text or a voice clip, as JCE tags 0 to 3. The type field
 * selects which of text or voice carries content, and voiceTime holds the clip length in
 * milliseconds or -1 for text. All tags are optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 和谈歌聊天信息上传给服务器
 */
public final class SendChatMsgReq extends JceStruct
{
	/**
	 * One-byte prototype passed to the decoder for tag 2 so that tag is read back as a byte array.
	 */
	static byte[] voiceCache;
	static {
		voiceCache = new byte[1];
		byte tmpVal0 = 0;
		voiceCache[0] = tmpVal0;
	}

	/**
	 * 0-文字；1-语音
	 */
	public int type = 0;

	/**
	 * 文字（type = 0）有内容，语音（type=1）空
	 */
	public String text = "";

	/**
	 * 文字（type = 0）空，语音（type=1）有内容
	 */
	public byte[] voice = null;

	/**
	 * 语音时长，ms，文字上传-1
	 */
	public int voiceTime = -1;

	public SendChatMsgReq()
	{
	}

	public SendChatMsgReq(int type, String text, byte[] voice, int voiceTime)
	{
		this.type = type;
		this.text = text;
		this.voice = voice;
		this.voiceTime = voiceTime;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(type, 0);
		if (null != text) 
		{
			_os.write(text, 1);
		}
		if (null != voice) 
		{
			_os.write(voice, 2);
		}
		_os.write(voiceTime, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.type = _is.read(this.type, 0, false);
		this.text = _is.readString(1, false);
		this.voice = _is.read(voiceCache, 2, false);
		this.voiceTime = _is.read(this.voiceTime, 3, false);
	}
}
