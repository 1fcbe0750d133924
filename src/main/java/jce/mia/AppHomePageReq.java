/*
 * Carries a home-page request as a tagged JCE struct, with six fields written under tags 0 to 5
 * and read back in the same ascending order. Only tag 0, protocol, is read as required. The
 * numeric tags are optional and, when absent, fall back to the value already in the field, which
 * is passed in as the default. The string read at tag 5 takes no such default.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppHomePageReq extends JceStruct
{
    static int cache_contentType = 0;

    public int protocol = 0;

    public int contentType = 0;

    public long sid = 0;

    public long uid = 0;

    public int accountFlag = 0;

    public String addressInfo = "";

    public AppHomePageReq()
    {
    }

    public AppHomePageReq(int protocol, int contentType, long sid, long uid, int accountFlag, String addressInfo)
    {
        this.protocol = protocol;
        this.contentType = contentType;
        this.sid = sid;
        this.uid = uid;
        this.accountFlag = accountFlag;
        this.addressInfo = addressInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.protocol, 0);
        _os.write(this.contentType, 1);
        _os.write(this.sid, 2);
        _os.write(this.uid, 3);
        _os.write(this.accountFlag, 4);
        // A null addressInfo is skipped, so tag 5 is left off the wire rather than encoded as an
        // empty string.
        if (this.addressInfo != null)
        {
            _os.write(this.addressInfo, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.protocol = _is.read(this.protocol, 0, true);
        this.contentType = _is.read(this.contentType, 1, false);
        this.sid = _is.read(this.sid, 2, false);
        this.uid = _is.read(this.uid, 3, false);
        this.accountFlag = _is.read(this.accountFlag, 4, false);
        this.addressInfo = _is.readString(5, false);
    }


}
