/*
 * Describes a group made of three strings, a boolean flag and a list of ShowItem entries, and
 * converts it to and from JCE tagged form under tags 0 to 4. Every field is optional on read. On
 * write, null strings and a null list are skipped, while the boolean is always emitted.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FeatureSet extends JceStruct {
    /**
     * One-element sample list; its ShowItem tells the stream which element type to build when
     * decoding tag 4. It is shared by every instance.
     */
    static ArrayList<ShowItem> cache_featureList = new ArrayList();
    public String clickUrl;
    public ArrayList<ShowItem> featureList;
    public boolean isSet;
    public String picUrl;
    public String title;

    static {
        cache_featureList.add(new ShowItem());
    }

    public FeatureSet() {
        this.title = "";
        this.picUrl = "";
        // isSet starts as true, not false, so a stream read into a fresh instance without tag 2
        // yields true.
        this.isSet = true;
        this.clickUrl = "";
        this.featureList = null;
    }

    public FeatureSet(String title, String picUrl, boolean isSet, String clickUrl, ArrayList<ShowItem> featureList) {
        this.title = "";
        this.picUrl = "";
        this.isSet = true;
        this.clickUrl = "";
        this.featureList = null;
        this.title = title;
        this.picUrl = picUrl;
        this.isSet = isSet;
        this.clickUrl = clickUrl;
        this.featureList = featureList;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.picUrl = jceInputStream.readString(1, false);
        this.isSet = jceInputStream.read(this.isSet, 2, false);
        this.clickUrl = jceInputStream.readString(3, false);
        this.featureList = (ArrayList) jceInputStream.read(cache_featureList, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.picUrl != null) {
            jceOutputStream.write(this.picUrl, 1);
        }
        // A primitive boolean cannot be null, so tag 2 is written on every call.
        jceOutputStream.write(this.isSet, 2);
        if (this.clickUrl != null) {
            jceOutputStream.write(this.clickUrl, 3);
        }
        if (this.featureList != null) {
            jceOutputStream.write(this.featureList, 4);
        }
    }
}
