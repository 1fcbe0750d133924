/*
 * Search response holding a result code, optional error text and a list of DomainSearchResult
 * entries under tags 0 to 2; tag 0 is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppGlobalSearchResp extends JceStruct {
    /**
     * Created empty here and given its one prototype element in the static block below, which runs
     * after this initializer.
     */
    static ArrayList<DomainSearchResult> cache_results = new ArrayList<>();
    public String errorMsg = "";
    public ArrayList<DomainSearchResult> results = null;
    public int ret = 0;

    public AppGlobalSearchResp() {
    }

    public AppGlobalSearchResp(int ret, String errorMsg, ArrayList<DomainSearchResult> results) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.results = results;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<DomainSearchResult> results = this.results;
        if (results != null) {
            // The result list is written whole, and each entry is encoded through its own writeTo.
            jceOutputStream.write(results, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        // A missing tag 2 is allowed; the list is decoded using the prototype's element type.
        this.results = (ArrayList) jceInputStream.read(cache_results, 2, false);
    }

    static {
        ArrayList<DomainSearchResult> results = cache_results;
        DomainSearchResult domainSearchResult = new DomainSearchResult();
        results.add(domainSearchResult);
    }
}
