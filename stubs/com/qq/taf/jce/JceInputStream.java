// Stand-in for the outside JCE codec library (com.qq.taf.jce, Tencent's tag/type binary
// serialisation; no registry serves it). Written from its callers in this project.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what JceOutputStream wrote. A field is looked up by its tag among the fields of the struct
 * being read (in any order); a missing field gives the default passed in (null for strings, lists,
 * maps and structs), or a JceDecodeException when it is required. The value passed to read() is a
 * prototype that says what to build: the first item of a list or the first entry of a map gives
 * the item types, a struct gives the struct class (it needs a public no-argument constructor).
 * Lists come back as ArrayList, maps as HashMap.
 */
public class JceInputStream {

    private final byte[] buf;
    private final int limit;
    private int pos;
    /** Offset of the first field of the struct being read. */
    private int structStart;
    private String encoding = "UTF-8";

    public JceInputStream(byte[] bs) {
        this(bs, 0);
    }

    public JceInputStream(byte[] bs, int pos) {
        this.buf = bs;
        this.limit = bs.length;
        this.pos = pos;
        this.structStart = pos;
    }

    public JceInputStream(ByteBuffer bb) {
        this(toBytes(bb));
    }

    private static byte[] toBytes(ByteBuffer bb) {
        ByteBuffer copy = bb.duplicate();
        byte[] out = new byte[copy.remaining()];
        copy.get(out);
        return out;
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    // ---- field lookup ----

    private int headType;

    /** Moves to the value of the field with this tag in the current struct; false when absent. */
    private boolean seek(int tag) {
        // Every lookup rescans the current struct from its first field, so a struct's readFrom may
        // ask for tags in any order, or ask for the same tag twice, and still find them. The real
        // JCE reader only scans forward from its current position, so there fields must be read in
        // ascending tag order, and a tag asked for after a higher one is not found.
        int p = structStart;
        while (p < limit) {
            pos = p;
            int type = readHead();
            int t = lastTag;
            if (type == JceStruct.STRUCT_END) {
                return false;
            }
            if (t == tag) {
                headType = type;
                return true;
            }
            skip(type);
            p = pos;
        }
        return false;
    }

    private boolean find(int tag, boolean isRequire) {
        if (seek(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("required field missing, tag " + tag);
        }
        return false;
    }

    private int lastTag;

    private int readHead() {
        need(1);
        int b = buf[pos++] & 0xFF;
        int type = b & 0x0F;
        int tag = b >> 4;
        if (tag == 15) {
            need(1);
            tag = buf[pos++] & 0xFF;
        }
        lastTag = tag;
        return type;
    }

    private void need(int n) {
        if (n < 0 || pos + n > limit) {
            throw new JceDecodeException("stream ends early at " + pos);
        }
    }

    private void skip(int type) {
        switch (type) {
            case JceStruct.ZERO_TAG:
            case JceStruct.STRUCT_END:
                break;
            case JceStruct.BYTE:
                advance(1);
                break;
            case JceStruct.SHORT:
                advance(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                advance(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                advance(8);
                break;
            case JceStruct.STRING1:
                need(1);
                advance(1 + (buf[pos] & 0xFF));
                break;
            case JceStruct.STRING4:
                need(4);
                advance(4 + ByteBuffer.wrap(buf, pos, 4).getInt());
                break;
            case JceStruct.LIST: {
                int n = readSize();
                for (int i = 0; i < n; i++) {
                    skip(readHead());
                }
                break;
            }
            case JceStruct.MAP: {
                int n = readSize();
                for (int i = 0; i < 2 * n; i++) {
                    skip(readHead());
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                readHead();
                advance(readSize());
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new JceDecodeException("unknown wire type " + type + " at " + pos);
        }
    }

    private void advance(int n) {
        need(n);
        pos += n;
    }

    /** Skips the remaining fields of a struct and its STRUCT_END head. */
    private void skipToStructEnd() {
        while (true) {
            int type = readHead();
            if (type == JceStruct.STRUCT_END) {
                return;
            }
            skip(type);
        }
    }

    /** Reads the size item (a whole number at tag 0) that starts a list, map or byte list. */
    private int readSize() {
        int n = (int) readWhole(readHead());
        if (n < 0 || n > limit - pos) {
            throw new JceDecodeException("bad size " + n + " at " + pos);
        }
        return n;
    }

    // ---- values at pos ----

    private long readWhole(int type) {
        switch (type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                need(1);
                return buf[pos++];
            case JceStruct.SHORT:
                need(2);
                pos += 2;
                return ByteBuffer.wrap(buf, pos - 2, 2).getShort();
            case JceStruct.INT:
                need(4);
                pos += 4;
                return ByteBuffer.wrap(buf, pos - 4, 4).getInt();
            case JceStruct.LONG:
                need(8);
                pos += 8;
                return ByteBuffer.wrap(buf, pos - 8, 8).getLong();
            default:
                throw new JceDecodeException("expected a whole number, found wire type " + type);
        }
    }

    private double readReal(int type) {
        switch (type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                need(4);
                pos += 4;
                return ByteBuffer.wrap(buf, pos - 4, 4).getFloat();
            case JceStruct.DOUBLE:
                need(8);
                pos += 8;
                return ByteBuffer.wrap(buf, pos - 8, 8).getDouble();
            default:
                throw new JceDecodeException("expected a real number, found wire type " + type);
        }
    }

    private String readText(int type) {
        int len;
        if (type == JceStruct.STRING1) {
            need(1);
            len = buf[pos++] & 0xFF;
        } else if (type == JceStruct.STRING4) {
            need(4);
            len = ByteBuffer.wrap(buf, pos, 4).getInt();
            pos += 4;
        } else {
            throw new JceDecodeException("expected a string, found wire type " + type);
        }
        need(len);
        String s;
        try {
            s = new String(buf, pos, len, encoding);
        } catch (UnsupportedEncodingException e) {
            s = new String(buf, pos, len);
        }
        pos += len;
        return s;
    }

    private byte[] readBytes(int type) {
        if (type == JceStruct.SIMPLE_LIST) {
            readHead();
            int n = readSize();
            byte[] out = new byte[n];
            System.arraycopy(buf, pos, out, 0, n);
            pos += n;
            return out;
        }
        if (type == JceStruct.LIST) {
            int n = readSize();
            byte[] out = new byte[n];
            for (int i = 0; i < n; i++) {
                out[i] = (byte) readWhole(readHead());
            }
            return out;
        }
        throw new JceDecodeException("expected a byte list, found wire type " + type);
    }

    private JceStruct readStruct(JceStruct proto, int type) {
        if (type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("expected a struct, found wire type " + type);
        }
        JceStruct o;
        try {
            o = proto.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot make " + proto.getClass().getName() + ": " + e);
        }
        int outer = structStart;
        structStart = pos;
        try {
            o.readFrom(this);
            pos = structStart;
            skipToStructEnd();
        } finally {
            structStart = outer;
        }
        return o;
    }

    private Object readList(Object proto, int type) {
        if (proto instanceof byte[]) {
            return readBytes(type);
        }
        if (type == JceStruct.SIMPLE_LIST && !proto.getClass().isArray()) {
            List<Object> out = new ArrayList<Object>();
            for (byte b : readBytes(type)) {
                out.add(b);
            }
            return out;
        }
        if (type != JceStruct.LIST) {
            throw new JceDecodeException("expected a list, found wire type " + type);
        }
        int n = readSize();
        if (proto.getClass().isArray()) {
            Object sample = Array.getLength(proto) > 0 ? Array.get(proto, 0) : null;
            Object out = Array.newInstance(proto.getClass().getComponentType(), n);
            for (int i = 0; i < n; i++) {
                Array.set(out, i, readValue(sample, readHead()));
            }
            return out;
        }
        Collection<?> c = (Collection<?>) proto;
        Object sample = c.isEmpty() ? null : c.iterator().next();
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < n; i++) {
            out.add(readValue(sample, readHead()));
        }
        return out;
    }

    private Object readMap(Map<?, ?> proto, int type) {
        if (type != JceStruct.MAP) {
            throw new JceDecodeException("expected a map, found wire type " + type);
        }
        Object keySample = null;
        Object valueSample = null;
        if (proto != null && !proto.isEmpty()) {
            Map.Entry<?, ?> first = proto.entrySet().iterator().next();
            keySample = first.getKey();
            valueSample = first.getValue();
        }
        Map<Object, Object> out = new HashMap<Object, Object>();
        int n = readSize();
        for (int i = 0; i < n; i++) {
            Object k = readValue(keySample, readHead());
            Object v = readValue(valueSample, readHead());
            out.put(k, v);
        }
        return out;
    }

    /** Reads the value at pos, of wire type type, in the shape of proto (by wire type if null). */
    private Object readValue(Object proto, int type) {
        if (proto == null) {
            return readAny(type);
        }
        if (proto instanceof Integer) {
            return (int) readWhole(type);
        } else if (proto instanceof Long) {
            return readWhole(type);
        } else if (proto instanceof String) {
            return readText(type);
        } else if (proto instanceof JceStruct) {
            return readStruct((JceStruct) proto, type);
        } else if (proto instanceof Byte) {
            return (byte) readWhole(type);
        } else if (proto instanceof Short) {
            return (short) readWhole(type);
        } else if (proto instanceof Boolean) {
            return readWhole(type) != 0;
        } else if (proto instanceof Character) {
            return (char) readWhole(type);
        } else if (proto instanceof Float) {
            return (float) readReal(type);
        } else if (proto instanceof Double) {
            return readReal(type);
        } else if (proto instanceof Map) {
            return readMap((Map<?, ?>) proto, type);
        } else if (proto instanceof Collection || proto.getClass().isArray()) {
            return readList(proto, type);
        }
        throw new JceDecodeException("type has no JCE decoding: " + proto.getClass().getName());
    }

    /** A value read by its wire type alone; a struct gives null (its class is not on the wire). */
    private Object readAny(int type) {
        switch (type) {
            case JceStruct.ZERO_TAG:
            case JceStruct.INT:
                return (int) readWhole(type);
            case JceStruct.BYTE:
                return (byte) readWhole(type);
            case JceStruct.SHORT:
                return (short) readWhole(type);
            case JceStruct.LONG:
                return readWhole(type);
            case JceStruct.FLOAT:
                return (float) readReal(type);
            case JceStruct.DOUBLE:
                return readReal(type);
            case JceStruct.STRING1:
            case JceStruct.STRING4:
                return readText(type);
            case JceStruct.SIMPLE_LIST:
                return readBytes(type);
            case JceStruct.LIST:
                return readList(new ArrayList<Object>(), type);
            case JceStruct.MAP:
                return readMap(null, type);
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                return null;
            default:
                throw new JceDecodeException("unknown wire type " + type);
        }
    }

    // ---- the reads the structs call ----

    public boolean read(boolean b, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readWhole(headType) != 0 : b;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (byte) readWhole(headType) : b;
    }

    public short read(short n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (short) readWhole(headType) : n;
    }

    public char read(char c, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (char) readWhole(headType) : c;
    }

    public int read(int n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) readWhole(headType) : n;
    }

    public long read(long n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readWhole(headType) : n;
    }

    public float read(float n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (float) readReal(headType) : n;
    }

    public double read(double n, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readReal(headType) : n;
    }

    public String readString(int tag, boolean isRequire) {
        return find(tag, isRequire) ? readText(headType) : null;
    }

    public String read(String s, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readText(headType) : s;
    }

    public byte[] read(byte[] proto, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readBytes(headType) : null;
    }

    public boolean[] read(boolean[] proto, int tag, boolean isRequire) {
        return (boolean[]) readArrayField(proto, tag, isRequire);
    }

    public short[] read(short[] proto, int tag, boolean isRequire) {
        return (short[]) readArrayField(proto, tag, isRequire);
    }

    public int[] read(int[] proto, int tag, boolean isRequire) {
        return (int[]) readArrayField(proto, tag, isRequire);
    }

    public long[] read(long[] proto, int tag, boolean isRequire) {
        return (long[]) readArrayField(proto, tag, isRequire);
    }

    public float[] read(float[] proto, int tag, boolean isRequire) {
        return (float[]) readArrayField(proto, tag, isRequire);
    }

    public double[] read(double[] proto, int tag, boolean isRequire) {
        return (double[]) readArrayField(proto, tag, isRequire);
    }

    @SuppressWarnings("unchecked")
    public <T> T[] read(T[] proto, int tag, boolean isRequire) {
        return (T[]) readArrayField(proto, tag, isRequire);
    }

    private Object readArrayField(Object proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (proto == null) {
            throw new JceDecodeException("no prototype for the array at tag " + tag);
        }
        return readList(proto, headType);
    }

    /** Reads a nested struct of proto's class; null when absent. */
    public JceStruct read(JceStruct proto, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readStruct(proto, headType) : null;
    }

    /**
     * Reads a value shaped like proto: a boxed number or string (proto itself when absent), a list,
     * map, array or struct (null when absent).
     */
    public Object read(Object proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            boolean plain = proto instanceof Number || proto instanceof String
                    || proto instanceof Boolean || proto instanceof Character;
            return plain ? proto : null;
        }
        return readValue(proto, headType);
    }

    // ---- display ----

    /** Appends "tag = value" for each field of a struct's bytes, nested structs indented. */
    static void dump(byte[] data, StringBuilder sb, int level) {
        JceInputStream is = new JceInputStream(data);
        try {
            is.dumpFields(sb, level);
        } catch (JceDecodeException e) {
            indent(sb, level).append("<").append(e.getMessage()).append(">\n");
        }
    }

    private void dumpFields(StringBuilder sb, int level) {
        while (pos < limit) {
            int type = readHead();
            if (type == JceStruct.STRUCT_END) {
                return;
            }
            indent(sb, level).append(lastTag).append(" = ");
            if (type == JceStruct.STRUCT_BEGIN) {
                sb.append("{\n");
                dumpFields(sb, level + 1);
                indent(sb, level).append("}\n");
            } else {
                Object v = readAny(type);
                if (v instanceof byte[]) {
                    sb.append("bytes[").append(((byte[]) v).length).append(']');
                } else {
                    sb.append(v);
                }
                sb.append('\n');
            }
        }
    }

    private static StringBuilder indent(StringBuilder sb, int level) {
        for (int i = 0; i < level; i++) {
            sb.append("    ");
        }
        return sb;
    }
}
