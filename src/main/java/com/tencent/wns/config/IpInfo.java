/*
 * A mutable, serializable address record whose public fields are read and written directly;
 * toString prints every field for logs.
 */
package com.tencent.wns.config;

import com.tencent.base.data.Convert;

import java.io.Serializable;

/**
 * One server address of the WNS server lists: IP text, port, list type and operator.
 */
public class IpInfo implements Serializable {
    /**
     * Fixed serialization version; changing it makes earlier serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    public String ip;
    public int port;
    public int type;
    public int operator;
    public String remark;

    public IpInfo() {
    }

    /**
     * @param ip the address's 4 bytes (null leaves the IP unset)
     */
    public IpInfo(byte[] ip, int port, int type, int operator) {
        // Converts the raw address bytes to dotted text through Convert.IPv4ToStr; remark is not
        // set here.
        this.ip = Convert.IPv4ToStr(ip);
        this.port = port;
        this.type = type;
        this.operator = operator;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "IpInfo[ip=" + ip + ", port=" + port + ", type=" + type + ", operator=" + operator
                + ", remark=" + remark + "]";
    }
}
