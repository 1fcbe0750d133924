/*
 * Carries the opening-advertising response under JCE tags 0 to 2: a return code, an error message
 * and a list of OpeningAdvertisingInfo entries. writeTo drops a null message or list. readFrom
 * requires tag 0 and treats the other two as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppOpeningAdvertisingResp extends JceStruct
{
    /**
     * Shared by every instance. readFrom passes it to the stream for tag 2 and casts the returned
     * object back to the typed list.
     */
    static ArrayList<OpeningAdvertisingInfo> cache_advertisingInfos;
    public int                               ret                = 0;
    public String                            errorMsg           = "";
    public ArrayList<OpeningAdvertisingInfo> advertisingInfos;

    public AppOpeningAdvertisingResp()
    {
        this.ret = 0;
        this.errorMsg = "";
        this.advertisingInfos = null;
    }

    public AppOpeningAdvertisingResp(int ret, String errorMsg, ArrayList<OpeningAdvertisingInfo> advertisingInfos)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.advertisingInfos = advertisingInfos;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (this.errorMsg != null)
        {
            _os.write(this.errorMsg, 1);
        }
        if (this.advertisingInfos != null)
        {
            _os.write(this.advertisingInfos, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is required here, unlike tags 1 and 2 that follow.
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
        this.advertisingInfos = (ArrayList<OpeningAdvertisingInfo>) _is.read(cache_advertisingInfos, 2, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_advertisingInfos = new ArrayList<OpeningAdvertisingInfo>();
        OpeningAdvertisingInfo info = new OpeningAdvertisingInfo();
        cache_advertisingInfos.add(info);
    }
}
