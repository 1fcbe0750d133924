/*
 * One pending item with a provider code, album id, show id and series flag under JCE tags 0 to 3.
 * Provider and album id are required on read, and the other two are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PendingItem extends JceStruct {

    static int cache_provider = 0;
    public int provider = 0;
    public String albumId = "";
    public String showId = "";
    public boolean isSeries = false;


    public PendingItem() {
    }

    public PendingItem(int provider, String albumId, String showId, boolean isSeries) {
        this.provider = provider;
        this.albumId = albumId;
        this.showId = showId;
        this.isSeries = isSeries;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(provider, 0);
        os.write(albumId, 1);
        // Only showId is guarded by a null check. When tag 3 is missing, isSeries keeps its
        // current value, false on a fresh object.
        if (showId != null) {
            os.write(showId, 2);
        }
        os.write(isSeries, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        provider = is.read(provider, 0, true);
        albumId = is.readString(1, true);
        showId = is.readString(2, false);
        isSeries = is.read(isSeries, 3, false);
    }

}
