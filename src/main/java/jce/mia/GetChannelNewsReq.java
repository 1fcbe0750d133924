/*
 * Request for items of a channel: channel, offset, count and timestamp go out as tags 0 to 3, and
 * all four are required when read back.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetChannelNewsReq extends JceStruct
{

    public GetChannelNewsReq()
    {
        channel = 0;
        offset = 0;
        // count defaults to 5 with the no-arg constructor; the other fields start at zero.
        count = 5;
        timestamp = 0L;
    }

    public GetChannelNewsReq(int channel, int offset, int count, long timestamp)
    {
        this.channel = channel;
        this.offset = offset;
        this.count = count;
        this.timestamp = timestamp;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(channel, 0);
        jceoutputstream.write(offset, 1);
        jceoutputstream.write(count, 2);
        jceoutputstream.write(timestamp, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each read is required, so a stream missing any of tags 0 to 3 makes readFrom fail rather
        // than keep the defaults.
        channel = jceinputstream.read(channel, 0, true);
        offset = jceinputstream.read(offset, 1, true);
        count = jceinputstream.read(count, 2, true);
        timestamp = jceinputstream.read(timestamp, 3, true);
    }

    public int channel;
    public int offset;
    public int count;
    public long timestamp;
}
