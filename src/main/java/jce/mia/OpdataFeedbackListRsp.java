/*
 * Response carrying an optional list of FeedbackItem at JCE tag 1, with no field at tag 0. A null
 * list is left out when writing and reads back as null when tag 1 is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OpdataFeedbackListRsp extends JceStruct {
    /**
     * Prototype list with one blank FeedbackItem that tells the reader the element type for tag 1.
     */
    static ArrayList<FeedbackItem> cache_list = new ArrayList();
    public ArrayList<FeedbackItem> list = null;

    static {
        cache_list.add(new FeedbackItem());
    }

    public OpdataFeedbackListRsp() {
    }

    public OpdataFeedbackListRsp(ArrayList<FeedbackItem> list) {
        this.list = list;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (list != null) {
            jceOutputStream.write(this.list, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.list = (ArrayList<FeedbackItem>) jceInputStream.read(cache_list, 1, false);
    }

}
