/*
 * Response holding a result code, optional error text and an upgrade flag under tags 0, 1 and 2,
 * all optional when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppForceUpgradeCheckResp extends JceStruct {
    public String errorMsg = "";
    /**
     * Defaults to true, so a reply that omits tag 2 reads as needing an upgrade, because readFrom
     * passes this value as the default.
     */
    public boolean needUpgrade = true;
    public int ret = 0;

    public AppForceUpgradeCheckResp() {
    }

    public AppForceUpgradeCheckResp(int ret, String errorMsg, boolean needUpgrade) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.needUpgrade = needUpgrade;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        jceOutputStream.write(this.needUpgrade, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.needUpgrade = jceInputStream.read(this.needUpgrade, 2, false);
    }
}
