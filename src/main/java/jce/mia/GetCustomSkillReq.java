/*
 * Paged request with a required int startId at tag 0 and an optional int pageSize at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCustomSkillReq extends JceStruct
{

    public GetCustomSkillReq()
    {
        startId = 0;
        pageSize = 0;
    }

    public GetCustomSkillReq(int startId, int pageSize)
    {
        this.startId = startId;
        this.pageSize = pageSize;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(startId, 0);
        jceoutputstream.write(pageSize, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        startId = jceinputstream.read(startId, 0, true);
        // A missing tag 1 leaves pageSize at its current value, 0 for a default-constructed
        // request.
        pageSize = jceinputstream.read(pageSize, 1, false);
    }

    public int startId;
    public int pageSize;
}
