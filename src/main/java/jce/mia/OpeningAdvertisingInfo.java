/*
 * Describes one opening ad entry: an id, resource and click strings, plus int and long values for
 * a version floor, priority and time bounds, under JCE tags 0 to 8. Every tag is optional on read,
 * so a partial record decodes without failing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpeningAdvertisingInfo extends JceStruct {

    public String id = "";
    public String sResourceUrl = "";
    public String sClickUrl = "";
    public int minJceVersion = 0;
    public int priority = 0;
    public long validTimeStart = 0L;
    public long validTimeEnd = 0L;
    public long inValidTime = 0L;
    public long resourceType = 0L;


    public OpeningAdvertisingInfo() {
    }

    public OpeningAdvertisingInfo(String id, String sResourceUrl, String sClickUrl, int minJceVersion, int priority, long validTimeStart, long validTimeEnd, long inValidTime, long resourceType) {
        this.id = id;
        this.sResourceUrl = sResourceUrl;
        this.sClickUrl = sClickUrl;
        this.minJceVersion = minJceVersion;
        this.priority = priority;
        this.validTimeStart = validTimeStart;
        this.validTimeEnd = validTimeEnd;
        this.inValidTime = inValidTime;
        this.resourceType = resourceType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The three strings are written only when non-null, while the six numeric fields at tags 3
        // to 8 are always written.
        if (id != null) {
            os.write(id, 0);
        }
        if (sResourceUrl != null) {
            os.write(sResourceUrl, 1);
        }
        if (sClickUrl != null) {
            os.write(sClickUrl, 2);
        }
        os.write(minJceVersion, 3);
        os.write(priority, 4);
        os.write(validTimeStart, 5);
        os.write(validTimeEnd, 6);
        os.write(inValidTime, 7);
        os.write(resourceType, 8);
    }

    @Override
    public void readFrom(JceInputStream is) {
        id = is.readString(0, false);
        sResourceUrl = is.readString(1, false);
        sClickUrl = is.readString(2, false);
        // Each numeric read passes the field's current value as the default, so a missing tag
        // keeps that value. For example, on a fresh object a stream holding only tags 0 to 2
        // leaves priority and all three times at 0.
        minJceVersion = is.read(minJceVersion, 3, false);
        priority = is.read(priority, 4, false);
        validTimeStart = is.read(validTimeStart, 5, false);
        validTimeEnd = is.read(validTimeEnd, 6, false);
        inValidTime = is.read(inValidTime, 7, false);
        resourceType = is.read(resourceType, 8, false);
    }

}
