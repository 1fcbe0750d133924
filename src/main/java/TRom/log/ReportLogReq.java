package TRom.log;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Log report request with five fields at positions 0 to 4. Each field must use the same position
 * number in writeTo and in readFrom.
 */
public final class ReportLogReq extends JceStruct
    implements Cloneable
{

    /**
     * Defaults: the business name is "default", the error code is 0, the message is empty and the
     * other references are null.
     */
    public ReportLogReq()
    {
        stRomBaseInfo = null;
        sBussName = "default";
        iErrCode = 0;
        sErrMsg = "";
        vData = null;
    }

    public ReportLogReq(RomBaseInfo romBaseInfo, String bussName, int errCode, String errMsg, byte data[])
    {
        stRomBaseInfo = null;
        sBussName = "default";
        iErrCode = 0;
        sErrMsg = "";
        vData = null;
        // These overwrite the defaults just set, so any null argument stays null and that field is
        // then skipped by writeTo.
        stRomBaseInfo = romBaseInfo;
        sBussName = bussName;
        iErrCode = errCode;
        sErrMsg = errMsg;
        vData = data;
    }

    public RomBaseInfo getStRomBaseInfo()
    {
        return stRomBaseInfo;
    }

    public void setStRomBaseInfo(RomBaseInfo romBaseInfo)
    {
        stRomBaseInfo = romBaseInfo;
    }

    public String getSBussName()
    {
        return sBussName;
    }

    public void setSBussName(String bussName)
    {
        sBussName = bussName;
    }

    public int getIErrCode()
    {
        return iErrCode;
    }

    public void setIErrCode(int errCode)
    {
        iErrCode = errCode;
    }

    public String getSErrMsg()
    {
        return sErrMsg;
    }

    public void setSErrMsg(String errMsg)
    {
        sErrMsg = errMsg;
    }

    public byte[] getVData()
    {
        return vData;
    }

    public void setVData(byte data[])
    {
        vData = data;
    }

    public String className()
    {
        return "TRom.ReportLogReq";
    }

    public String fullClassName()
    {
        return "TRom.ReportLogReq";
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            TRom.log.ReportLogReq other = (TRom.log.ReportLogReq)obj;
            return e.a(stRomBaseInfo, other.stRomBaseInfo) && e.a(sBussName, other.sBussName) && e.a(iErrCode, other.iErrCode) && e.a(sErrMsg, other.sErrMsg) && e.a(vData, other.vData);
        }
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(d out)
    {
        // Reference fields are written only when they are non-null. iErrCode is a primitive, so it
        // is always written at position 2.
        if(stRomBaseInfo != null)
            out.a(stRomBaseInfo, 0);
        if(sBussName != null)
            out.a(sBussName, 1);
        out.a(iErrCode, 2);
        if(sErrMsg != null)
            out.a(sErrMsg, 3);
        if(vData != null)
            out.a(vData, 4);
    }

    public void readFrom(c in)
    {
        // The cache objects are created on the first read and kept in static fields. Every later
        // readFrom on any instance reuses the same objects.
        if(cache_stRomBaseInfo == null)
            cache_stRomBaseInfo = new RomBaseInfo();
        stRomBaseInfo = (RomBaseInfo)in.a(cache_stRomBaseInfo, 0, false);
        sBussName = in.a(1, false);
        iErrCode = in.a(iErrCode, 2, false);
        sErrMsg = in.a(3, false);
        if(cache_vData == null)
        {
            // A one-element array holding 0, built once and shared like cache_stRomBaseInfo.
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        vData = in.a(cache_vData, 4, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        b displayer = new b(stringbuilder, i);
        displayer.a(stRomBaseInfo, "stRomBaseInfo");
        displayer.a(sBussName, "sBussName");
        displayer.a(iErrCode, "iErrCode");
        displayer.a(sErrMsg, "sErrMsg");
        displayer.a(vData, "vData");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        b displayer = new b(stringbuilder, i);
        displayer.a(stRomBaseInfo, true);
        displayer.a(sBussName, true);
        displayer.a(iErrCode, true);
        displayer.a(sErrMsg, true);
        // As in GetTicketRsp, only the final field is passed false and every earlier field is
        // passed true.
        displayer.a(vData, false);
    }

    public RomBaseInfo stRomBaseInfo;
    public String sBussName;
    public int iErrCode;
    public String sErrMsg;
    public byte vData[];
    static RomBaseInfo cache_stRomBaseInfo;
    static byte cache_vData[];
}
