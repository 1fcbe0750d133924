/*
 * Request naming a single list by a long id, its only field, at tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlaylistReq extends JceStruct {
    public long listId = 0;

    public GetPlaylistReq() {
    }

    public GetPlaylistReq(long listId) {
        this.listId = listId;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.listId, 0);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Tag 0 is required here, so decoding fails if the encoded data lacks it.
        this.listId = jis.read(this.listId, 0, true);
    }
}
