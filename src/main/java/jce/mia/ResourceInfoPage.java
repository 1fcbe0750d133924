/*
 * Carries one page of ResourceInfo records at tag 0 and its page number at tag 1 as a JCE record.
 * The list is written only when non-null, and the page number on every call. Both are optional on
 * read, and pageNo keeps its current value when tag 1 is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResourceInfoPage extends JceStruct {
    static ArrayList<ResourceInfo> cache_resInfoList = new ArrayList();
    public ArrayList<ResourceInfo> resInfoList = null;
    public int pageNo = 0;

    public ResourceInfoPage() {
    }

    public ResourceInfoPage(ArrayList<ResourceInfo> resInfoList, int pageNo) {
        this.resInfoList = resInfoList;
        this.pageNo = pageNo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.resInfoList != null) {
            jceOutputStream.write(this.resInfoList, 0);
        }
        jceOutputStream.write(this.pageNo, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.resInfoList = (ArrayList) jceInputStream.read(cache_resInfoList, 0, false);
        this.pageNo = jceInputStream.read(this.pageNo, 1, false);
    }

    static {
        // The single blank ResourceInfo is a sample that tells the reader the list element type;
        // it is not a page entry.
        cache_resInfoList.add(new ResourceInfo());
    }
}
