/*
 * Request that sets one speaker configuration entry, with a key string at tag 0 and a value string
 * at tag 1. Both are optional in each direction: a null field is left out on write, and an absent
 * tag comes back as null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetSpeakerConfigItemReq extends JceStruct {

    public String itemKey = "";
    public String value = "";

    public SetSpeakerConfigItemReq() {
    }

    public SetSpeakerConfigItemReq(String itemKey, String value) {
        this.itemKey = itemKey;
        this.value = value;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.itemKey != null) {
            jceOutputStream.write(this.itemKey, 0);
        }
        if (this.value != null) {
            jceOutputStream.write(this.value, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.itemKey = jceInputStream.readString(0, false);
        this.value = jceInputStream.readString(1, false);
    }
}
