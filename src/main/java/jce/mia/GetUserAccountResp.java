/*
 * Response listing account strings with a result code and error text. Only ret at tag 0 is
 * required on read. writeTo leaves out a null errorMsg or accounts list, so the reader sees that
 * tag as absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetUserAccountResp extends JceStruct {
    public ArrayList<String> accounts = null;
    public String errorMsg = "";
    public int ret = 0;

    public GetUserAccountResp() {
    }

    public GetUserAccountResp(int ret, String errorMsg, ArrayList<String> accounts) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.accounts = accounts;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            os.write(errorMsg, 1);
        }
        ArrayList<String> accounts = this.accounts;
        if (accounts != null) {
            os.write(accounts, 2);
        }
    }

    static ArrayList<String> cache_accounts;

    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorMsg = is.readString(1, false);
        this.accounts = (ArrayList) is.read(cache_accounts, 2, false);
    }

    static {
        // The single empty string gives the stream a sample element for the tag 2 list, so it
        // knows the entries are strings. The list is only a template, shared by every instance.
        cache_accounts = new ArrayList<>();
        cache_accounts.add("");
    }
}
