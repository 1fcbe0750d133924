/*
 * Holds request context values, the longs sid, pid, uid and gid and the ints cmd and seq, under
 * tags 0 to 5 in declaration order. All six are always written, and on read tags 0 to 4 are
 * required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 请求上下文
 */
public final class RequestContext extends JceStruct
{

    public long sid = 0;

    public long pid = 0;

    public long uid = 0;

    public int cmd = 0;

    public int seq = 0;

    public long gid = 0;

    public RequestContext()
    {
    }

    public RequestContext(long sid, long pid, long uid, int cmd, int seq,
            long gid)
    {
        this.sid = sid;
        this.pid = pid;
        this.uid = uid;
        this.cmd = cmd;
        this.seq = seq;
        this.gid = gid;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(sid, 0);
        jceos.write(pid, 1);
        jceos.write(uid, 2);
        jceos.write(cmd, 3);
        jceos.write(seq, 4);
        jceos.write(gid, 5);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        sid = jceis.read(sid, 0, true);
        pid = jceis.read(pid, 1, true);
        uid = jceis.read(uid, 2, true);
        cmd = jceis.read(cmd, 3, true);
        seq = jceis.read(seq, 4, true);
        // gid is the only optional tag, so a stream that ends after tag 4 still decodes and gid
        // keeps its current value.
        gid = jceis.read(gid, 5, false);
    }

}
