/*
 * Response carrying a result code, optional error text and a list of keyword strings under tags 0
 * to 2; only the result code is required when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppGetHotKeywordsResp extends JceStruct {
    /**
     * Prototype list with one empty string, telling the decoder that tag 2 holds strings.
     */
    static ArrayList<String> cache_keywords;
    public String errorMsg = "";
    public ArrayList<String> keywords = null;
    public int ret = 0;

    public AppGetHotKeywordsResp() {
    }

    public AppGetHotKeywordsResp(int ret, String errorMsg, ArrayList<String> keywords) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.keywords = keywords;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<String> keywords = this.keywords;
        if (keywords != null) {
            // A null keyword list is skipped, but an empty list is still written under tag 2.
            jceOutputStream.write(keywords, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.keywords = (ArrayList) jceInputStream.read(cache_keywords, 2, false);
    }

    static {
        cache_keywords = new ArrayList<>();
        cache_keywords.add("");
    }
}
