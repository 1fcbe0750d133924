/*
 * Carries one log report as a Jce struct: a base-info struct, a business name, an error code, an
 * error message and a raw byte payload, on tags 0 through 4 in that order. writeTo and readFrom
 * must keep the same tag for each field, or the fields will not be read back correctly. For the
 * struct and byte-array fields, readFrom passes static prototype objects to the stream. The
 * display methods walk the fields in the same order.
 */
package TRom.log;

import com.tencent.mia.ota.wup.RomBaseInfo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class ReportLogReq extends JceStruct
    implements Cloneable
{

    /**
     * A new request defaults to business name "default" and error code 0. The base info and
     * payload start null, so writeTo leaves them out until they are set.
     */
    public ReportLogReq()
    {
        stRomBaseInfo = null;
        sBussName = "default";
        iErrCode = 0;
        sErrMsg = "";
        vData = null;
    }

    /**
     * The defaults are set first and then replaced by the arguments, so null arguments stay null
     * rather than falling back to the defaults.
     */
    public ReportLogReq(RomBaseInfo romBaseInfo, String bussName, int errCode, String errMsg, byte data[])
    {
        stRomBaseInfo = null;
        sBussName = "default";
        iErrCode = 0;
        sErrMsg = "";
        vData = null;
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
            // All five fields must match for two requests to be equal.
            return JceUtil.equals(stRomBaseInfo, other.stRomBaseInfo) && JceUtil.equals(sBussName, other.sBussName) && JceUtil.equals(iErrCode, other.iErrCode) && JceUtil.equals(sErrMsg, other.sErrMsg) && JceUtil.equals(vData, other.vData);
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

    /**
     * Each reference field is skipped when it is null, while the int error code is always written,
     * even when it is 0.
     */
    public void writeTo(JceOutputStream out)
    {
        if(stRomBaseInfo != null)
            out.write(stRomBaseInfo, 0);
        if(sBussName != null)
            out.write(sBussName, 1);
        out.write(iErrCode, 2);
        if(sErrMsg != null)
            out.write(sErrMsg, 3);
        if(vData != null)
            out.write(vData, 4);
    }

    /**
     * Every tag is read as optional, matching writeTo, which may omit any field except the error
     * code.
     */
    public void readFrom(JceInputStream in)
    {
        // The prototype is created on the first read and reused by every instance afterwards. It
        // is the type template passed to in.read for tag 0.
        if(cache_stRomBaseInfo == null)
            cache_stRomBaseInfo = new RomBaseInfo();
        stRomBaseInfo = (RomBaseInfo)in.read(cache_stRomBaseInfo, 0, false);
        sBussName = in.readString(1, false);
        // Passing an int selects the int overload of read for tag 2.
        iErrCode = in.read(iErrCode, 2, false);
        sErrMsg = in.readString(3, false);
        // A one-byte array holding 0 is built once, so the call below resolves to the byte-array
        // overload of read for tag 4.
        if(cache_vData == null)
        {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        vData = in.read(cache_vData, 4, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(stRomBaseInfo, "stRomBaseInfo");
        displayer.display(sBussName, "sBussName");
        displayer.display(iErrCode, "iErrCode");
        displayer.display(sErrMsg, "sErrMsg");
        displayer.display(vData, "vData");
    }

    /**
     * The flag is true for every field except vData, the last one.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(stRomBaseInfo, true);
        displayer.displaySimple(sBussName, true);
        displayer.displaySimple(iErrCode, true);
        displayer.displaySimple(sErrMsg, true);
        displayer.displaySimple(vData, false);
    }

    public RomBaseInfo stRomBaseInfo;
    public String sBussName;
    public int iErrCode;
    public String sErrMsg;
    public byte vData[];
    /**
     * This field and cache_vData are static, lazily created by readFrom and shared by all
     * instances.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static byte cache_vData[];
}
