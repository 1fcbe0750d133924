// Stand-in for the outside JCE codec library (com.qq.taf.jce, Tencent's tag/type binary
// serialisation; no registry serves it). Written from its callers in this project.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Base of every JCE message: a subclass writes its fields with a tag each and reads them back by
 * tag. Structs travel inside Intents and Bundles, hence Serializable.
 */
public abstract class JceStruct implements Serializable {

    /** Wire types: the low four bits of a field head. */
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte LONG = 3;
    public static final byte FLOAT = 4;
    public static final byte DOUBLE = 5;
    public static final byte STRING1 = 6;
    public static final byte STRING4 = 7;
    public static final byte MAP = 8;
    public static final byte LIST = 9;
    public static final byte STRUCT_BEGIN = 10;
    public static final byte STRUCT_END = 11;
    public static final byte ZERO_TAG = 12;
    public static final byte SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }

    /**
     * Appends the struct's fields (tag = value), one per line, indented by level. A struct that
     * cannot be written shows the reason instead.
     */
    public void display(StringBuilder sb, int level) {
        byte[] data;
        try {
            data = toByteArray();
        } catch (RuntimeException e) {
            sb.append("<cannot write ").append(getClass().getSimpleName()).append(": ").append(e).append(">\n");
            return;
        }
        JceInputStream.dump(data, sb, level);
    }

    public void displaySimple(StringBuilder sb, int level) {
        display(sb, level);
    }
}
