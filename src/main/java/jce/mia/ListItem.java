/*
 * One list entry with id, title, image, songCount, provider and clickUrl under Jce tags 0 to 5.
 * Tags 0 to 2 are always written and required on read, and the rest are optional. ListItems
 * decodes a list of these.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ListItem extends JceStruct {
    public String clickUrl = "";
    public String id = "";
    public String image = "";
    /**
     * This default survives only on instances that are never read from a stream. readFrom always
     * overwrites it with readString's result for tag 4, even when that tag is absent.
     */
    public String provider = "QQ音乐";
    /**
     * Defaults to -1, and readFrom keeps that value when tag 3 is missing, so an absent count
     * reads as -1 rather than 0.
     */
    public int songCount = -1;
    public String title = "";

    public ListItem() {
    }

    public ListItem(String id, String title, String image, int songCount, String provider, String clickUrl) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.songCount = songCount;
        this.provider = provider;
        this.clickUrl = clickUrl;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.id, 0);
        os.write(this.title, 1);
        os.write(this.image, 2);
        os.write(this.songCount, 3);
        String provider = this.provider;
        if (provider != null) {
            os.write(provider, 4);
        }
        String clickUrl = this.clickUrl;
        if (clickUrl != null) {
            os.write(clickUrl, 5);
        }
    }

    public void readFrom(JceInputStream is) {
        this.id = is.readString(0, true);
        this.title = is.readString(1, true);
        this.image = is.readString(2, true);
        this.songCount = is.read(this.songCount, 3, false);
        this.provider = is.readString(4, false);
        this.clickUrl = is.readString(5, false);
    }
}
