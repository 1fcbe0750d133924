/*
 * Carries a status code, an optional error message and a list of StbInfo entries through JCE
 * tag-based serialization. writeTo puts them under tags 0 to 2, and readFrom reads the same tags
 * back in the same order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OpdataGetStbListRsp extends JceStruct {

    /**
     * This template list holds one empty StbInfo, and its single element tells the reader what
     * type each decoded element of tag 2 is.
     */
    static ArrayList<StbInfo> cache_vStbInfos;
    public int iRet = 0;
    public String sErrMsg = "";
    public ArrayList<StbInfo> vStbInfos = null;


    public OpdataGetStbListRsp() {
    }

    public OpdataGetStbListRsp(int iRet, String sErrMsg, ArrayList<StbInfo> vStbInfos) {
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
        this.vStbInfos = vStbInfos;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iRet, 0);
        if (sErrMsg != null) {
            os.write(sErrMsg, 1);
        }
        if (vStbInfos != null) {
            os.write(vStbInfos, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag 0 is required, so input without a status code fails to decode.
        iRet = is.read(iRet, 0, true);
        sErrMsg = is.readString(1, false);
        vStbInfos = (ArrayList<StbInfo>) is.read(cache_vStbInfos, 2, false);
    }

    static {
        cache_vStbInfos = new ArrayList<>();

        StbInfo info = new StbInfo();
        cache_vStbInfos.add(info);
    }
}
