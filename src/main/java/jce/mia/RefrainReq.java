/*
 * Asks for the chorus start and end times of a media item, with mediaId under tag 0, required on
 * read, and an optional long sid under tag 1 that keeps its current value when absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 定义获取副歌起止时间结构
 * 
 */
public final class RefrainReq extends JceStruct
{

    public String mediaId = "";

    public long sid = 0;

    public RefrainReq()
    {
    }

    public RefrainReq(String mediaId, long sid)
    {
        this.mediaId = mediaId;
        this.sid = sid;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(mediaId, 0);
        jceos.write(sid, 1);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        mediaId = jceis.readString(0, true);
        sid = jceis.read(sid, 1, false);
    }

}
