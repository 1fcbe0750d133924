/*
 * Request asking about an action on one resource: a media type and an action type as ints at tags
 * 0 and 1, then two string ids at tags 2 and 3. writeTo always writes both ints and writes each
 * string only when it is non-null. readFrom treats all four tags as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetResourceActionStatusReq extends JceStruct {
    public int mediaType = 0;
    public int actionType = 0;
    public String resId = "";
    public String albumId = "";

    public GetResourceActionStatusReq() {
    }

    public GetResourceActionStatusReq(int mediaType, int actionType, String resId, String albumId) {
        this.mediaType = mediaType;
        this.actionType = actionType;
        this.resId = resId;
        this.albumId = albumId;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.mediaType, 0);
        jos.write(this.actionType, 1);
        if (resId != null) {
            jos.write(resId, 2);
        }
        if (albumId != null) {
            jos.write(albumId, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // An absent int tag keeps the field's current value, which is 0 on a fresh instance.
        this.mediaType = jis.read(this.mediaType, 0, false);
        this.actionType = jis.read(this.actionType, 1, false);
        this.resId = jis.readString(2, false);
        this.albumId = jis.readString(3, false);
    }
}
