/*
 * Identifies a resource by an int provider, a string id and an int domain, stored as a JCE record
 * at tags 0 to 2. writeTo always writes all three. readFrom requires provider and id, and treats
 * domain as optional: it keeps the current value, 0 on a fresh object, when tag 2 is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResourceId extends JceStruct {
    static int cache_domain;
    public int provider = 0;
    public String id = "";
    public int domain = 0;

    public ResourceId() {
    }

    public ResourceId(int provider, String id, int domain) {
        this.provider = provider;
        this.id = id;
        this.domain = domain;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.provider, 0);
        jceOutputStream.write(this.id, 1);
        jceOutputStream.write(this.domain, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.provider = jceInputStream.read(this.provider, 0, true);
        this.id = jceInputStream.readString(1, true);
        this.domain = jceInputStream.read(this.domain, 2, false);
    }

    static {
        cache_domain = 0;
    }
}
