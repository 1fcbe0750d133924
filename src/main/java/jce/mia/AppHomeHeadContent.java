/*
 * Wraps one optional list of ContentSummary entries under tag 0, written only when non-null and
 * read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppHomeHeadContent extends JceStruct {
    static ArrayList<ContentSummary> cache_contentList = new ArrayList<>();
    public ArrayList<ContentSummary> contentList = null;

    static {
        ContentSummary contentSummary = new ContentSummary();
        cache_contentList.add(contentSummary);
    }

    public AppHomeHeadContent() {
    }

    public AppHomeHeadContent(ArrayList<ContentSummary> contentList) {
        this.contentList = contentList;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<ContentSummary> contentList = this.contentList;
        if (contentList != null) {
            jceOutputStream.write(contentList, 0);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Unchecked cast of the list the decoder builds from the prototype.
        this.contentList = (ArrayList) jceInputStream.read(cache_contentList, 0, false);
    }
}
