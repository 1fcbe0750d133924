/*
 * Describes a reminded user by long id, nickname and picture URL under tags 0, 1 and 2. Every tag
 * is optional on read, and writeTo omits either string when it is null, so a minimal encoding
 * holds only the id.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * note: 被提醒用户结构
 * 
 */
public final class RemindObject extends JceStruct
{

    public long id = 0;

    public String nickname = "";

    public String picUrl = "";

    public RemindObject()
    {
    }

    public RemindObject(long id, String nickname, String picUrl)
    {
        this.id = id;
        this.nickname = nickname;
        this.picUrl = picUrl;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(id, 0);
        if (nickname != null)
        {
            jceos.write(nickname, 1);
        }

        if (picUrl != null)
        {
            jceos.write(picUrl, 2);
        }

    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        // id uses its current value as the fallback, which is 0 on a fresh instance.
        id = jceis.read(id, 0, false);
        nickname = jceis.readString(1, false);
        picUrl = jceis.readString(2, false);
    }

}
