/*
 * Wraps a single protocol number as a JCE struct for the opening-advertising request, written
 * under tag 0 and read back as a required tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppOpeningAdvertisingReq extends JceStruct
{

    public int protocol = 0;

    public AppOpeningAdvertisingReq()
    {
    }

    public AppOpeningAdvertisingReq(int protocol)
    {
        this.protocol = protocol;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.protocol, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.protocol = _is.read(this.protocol, 0, true);
    }


}
