/*
 * Encodes two long ids at required tags 0 and 1 and two optional strings at tags 2 and 3. readFrom
 * fails on a missing sid or pid, whereas a missing ssid or bssid affects only those fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindSpeakerReq extends JceStruct {
    public long sid = 0;
    public long pid = 0;
    public String ssid = "";
    public String bssid = "";

    public BindSpeakerReq() {
    }

    public BindSpeakerReq(long sid, long pid, String ssid, String bssid) {
        this.sid = sid;
        this.pid = pid;
        this.ssid = ssid;
        this.bssid = bssid;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        // The longs are always written, so any output of writeTo satisfies the required reads in
        // readFrom.
        bos.write(this.sid, 0);
        bos.write(this.pid, 1);
        String ssid = this.ssid;
        if (ssid != null) {
            bos.write(ssid, 2);
        }
        String bssid = this.bssid;
        if (bssid != null) {
            bos.write(bssid, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.sid = bis.read(this.sid, 0, true);
        this.pid = bis.read(this.pid, 1, true);
        this.ssid = bis.readString(2, false);
        this.bssid = bis.readString(3, false);
    }
}
