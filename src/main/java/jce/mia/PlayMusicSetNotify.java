/*
 * Notification with an int type, an id and a name under JCE tags 0 to 2. Type and id are required
 * on read, and the name is optional and written only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayMusicSetNotify extends JceStruct {

    public int type = 0;
    public String id = "";
    public String name = "";


    public PlayMusicSetNotify() {
    }

    public PlayMusicSetNotify(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        os.write(id, 1);
        if (name != null) {
            os.write(name, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, true);
        id = is.readString(1, true);
        name = is.readString(2, false);
    }

}
