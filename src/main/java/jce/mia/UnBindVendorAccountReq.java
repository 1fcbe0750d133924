/*
 * Request carrying one vendor int under required JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindVendorAccountReq extends JceStruct {
    public int vendor = 0;

    public UnBindVendorAccountReq() {
    }

    public UnBindVendorAccountReq(int vendor) {
        this.vendor = vendor;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.vendor, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A fresh object starts with vendor 0, but readFrom overwrites it because the tag is
        // required.
        this.vendor = _is.read(this.vendor, 0, true);
    }
}
