/*
 * Request naming a vendor as an int under Jce tag 0. readFrom requires that tag, so decoding a
 * stream without it fails rather than defaulting to zero.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVendorAccountReq extends JceStruct {
    public int vendor = 0;

    public GetVendorAccountReq() {
    }

    public GetVendorAccountReq(int vendor) {
        this.vendor = vendor;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.vendor, 0);
    }

    public void readFrom(JceInputStream is) {
        this.vendor = is.read(this.vendor, 0, true);
    }
}
