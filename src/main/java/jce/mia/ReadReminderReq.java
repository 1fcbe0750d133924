/*
 * Request for offline reminder notices, with a type selector under tag 0 and a list of long ids
 * under tag 1. Both tags are required when reading, so a stream missing either one fails to
 * decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 客户端读取闹钟离线通知的请求
 * 
 */
public final class ReadReminderReq extends JceStruct
{

    static int cache_type;

    static ArrayList<Long> cache_ids;

    public int type = 0; // 0获取开闹铃离线提醒 1获取关闹铃的通知离线提醒

    public ArrayList<Long> ids = null;

    public ReadReminderReq()
    {
    }

    public ReadReminderReq(int type, ArrayList<Long> ids)
    {
        this.type = type;
        this.ids = ids;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(type, 0);
        jceos.write(ids, 1);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        type = jceis.read(type, 0, true);
        ids = (ArrayList) jceis.read(cache_ids, 1, true);
    }

    /**
     * The single sample element only tells the stream that tag 1 holds Long values; it is not part
     * of any decoded request.
     */
    static
    {
        cache_type = 0;
        cache_ids = new ArrayList<Long>();
        Long sampleId = 0L;
        cache_ids.add(sampleId);
    }
}
