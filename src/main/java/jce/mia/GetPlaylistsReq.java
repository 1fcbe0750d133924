/*
 * Request for a range of lists, given by an offset, a size and an order code at tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlaylistsReq extends JceStruct {
    public int offset = 0;
    /**
     * With these defaults, the no-argument constructor sends offset 0, size 6 and order 5.
     */
    public int size = 6;
    public int order = 5;

    public GetPlaylistsReq() {
    }

    public GetPlaylistsReq(int offset, int size, int order) {
        this.offset = offset;
        this.size = size;
        this.order = order;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.offset, 0);
        jos.write(this.size, 1);
        jos.write(this.order, 2);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Offset and size are required. Order is optional, so an absent tag 2 keeps the current
        // value, which is 5 on a fresh instance.
        this.offset = jis.read(this.offset, 0, true);
        this.size = jis.read(this.size, 1, true);
        this.order = jis.read(this.order, 2, false);
    }
}
