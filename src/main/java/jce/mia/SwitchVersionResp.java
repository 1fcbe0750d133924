/*
 * Holds a single MusicResult at JCE tag 0. It is written unconditionally and required on read, and
 * the static cacheMusic serves as the decode template.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SwitchVersionResp extends JceStruct
{
	static MusicResult cacheMusic = new MusicResult();
	
	public SwitchVersionResp()
	{
		music = null;
	}

	public SwitchVersionResp(MusicResult music)
	{
		this.music = music;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(music, 0);
	}

	public void readFrom(JceInputStream is)
	{
		music = (MusicResult) is.read(cacheMusic, 0, true);
	}

	public MusicResult music;
}
