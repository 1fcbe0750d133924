/*
 * Translates a ConnectInfo's APN type, APN name and network type into the TRom EAPNTYPE and
 * ENETTYPE enum values. Each method reads getters from the given ConnectInfo, checks cases in a
 * fixed order, returns on the first match and otherwise falls back to a default constant.
 */
package qrom.component.wup.iplist;

import TRom.EAPNTYPE;
import TRom.ENETTYPE;

import qrom.component.wup.base.net.ApnType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.NetType;

public class JceNetUtil {
    /**
     * The argument must not be null. Name checks are case-sensitive substring tests in order, so
     * "cmnet3gnet" gives APN_CMNET.
     */
    public static EAPNTYPE getEAPNTYPE(ConnectInfo forUploadConnectInfo) {
        EAPNTYPE apntype = EAPNTYPE.APN_UNKNOWN;
        ApnType nType = forUploadConnectInfo.getApnType();
        String name = forUploadConnectInfo.getApnName();
        // A null name becomes empty, so no substring matches and the per-type default applies.
        if (name == null) {
            name = "";
        }
        if (nType == ApnType.APN_TYPE_NET) {
            if (name.contains("cmnet")) {
                return EAPNTYPE.APN_CMNET;
            }
            if (name.contains("ctnet")) {
                return EAPNTYPE.APN_CTNET;
            }
            if (name.contains("uninet")) {
                return EAPNTYPE.APN_UNNET;
            }
            if (name.contains("3gnet")) {
                return EAPNTYPE.APN_3GNET;
            }
            // A NET-type APN with an unrecognised name yields APN_CTNET, not APN_UNKNOWN.
            return EAPNTYPE.APN_CTNET;
        } else if (nType != ApnType.APN_TYPE_WAP) {
            return apntype;
        } else {
            if (name.contains("cmwap")) {
                return EAPNTYPE.APN_CMWAP;
            }
            if (name.contains("ctwap")) {
                return EAPNTYPE.APN_CTWAP;
            }
            if (name.contains("uniwap")) {
                return EAPNTYPE.APN_UNWAP;
            }
            if (name.contains("3gwap")) {
                return EAPNTYPE.APN_3GWAP;
            }
            // An unrecognised WAP name defaults to APN_CTWAP.
            return EAPNTYPE.APN_CTWAP;
        }
    }

    /**
     * The argument must not be null; any NetType outside the four listed, including null, yields
     * NET_UNKNOWN.
     */
    public static ENETTYPE getNETTYPE(ConnectInfo forUploadConnectInfo) {
        ENETTYPE netType = ENETTYPE.NET_UNKNOWN;
        NetType nType = forUploadConnectInfo.getNetType();
        if (nType == NetType.NET_WIFI) {
            return ENETTYPE.NET_WIFI;
        }
        if (nType == NetType.NET_2G) {
            return ENETTYPE.NET_2G;
        }
        if (nType == NetType.NET_3G) {
            return ENETTYPE.NET_3G;
        }
        if (nType == NetType.NET_4G) {
            return ENETTYPE.NET_4G;
        }
        return netType;
    }
}
