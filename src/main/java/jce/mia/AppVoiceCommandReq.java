/*
 * Requests voice commands for a module and a category under JCE tags 0 to 5, adding sid, uid,
 * address text and an account flag. Tags 0 and 1 are read as required and the rest as optional. Of
 * all the fields, only addressInfo is guarded against null when writing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppVoiceCommandReq extends JceStruct
{
    public int moduleId   = 0;

    public String categoryId = "";

    public long sid  = 0;

    public long uid  = 0;

    public String addressInfo = "";

    public int accountFlag  = 0;

    public AppVoiceCommandReq()
    {
    }

    public AppVoiceCommandReq(int moduleId, String categoryId, long sid, long uid, String addressInfo, int accountFlag)
    {
        this.moduleId = moduleId;
        this.categoryId = categoryId;
        this.sid = sid;
        this.uid = uid;
        this.addressInfo = addressInfo;
        this.accountFlag = accountFlag;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.moduleId, 0);
        _os.write(this.categoryId, 1);
        _os.write(this.sid, 2);
        _os.write(this.uid, 3);
        if (this.addressInfo != null)
        {
            _os.write(this.addressInfo, 4);
        }
        _os.write(this.accountFlag, 5);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.moduleId = _is.read(this.moduleId, 0, true);
        // categoryId is a required string tag, so the sender has to put tag 1 on the wire for this
        // read to succeed.
        this.categoryId = _is.readString(1, true);
        this.sid = _is.read(this.sid, 2, false);
        this.uid = _is.read(this.uid, 3, false);
        this.addressInfo = _is.readString(4, false);
        this.accountFlag = _is.read(this.accountFlag, 5, false);
    }


}
