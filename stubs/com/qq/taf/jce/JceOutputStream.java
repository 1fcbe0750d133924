// Stand-in for the outside JCE codec library (com.qq.taf.jce, Tencent's tag/type binary
// serialisation; no registry serves it). Written from its callers in this project.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields. Each field starts with a head: the wire type in the low four bits and the
 * tag (0..14) in the high four, or 15 there and the tag (up to 255) in the next byte. Whole
 * numbers take the fewest bytes that hold them (0 takes none); lists and maps write their size as
 * a number at tag 0 and then their items at tag 0 (map values at tag 1); a struct is written
 * between STRUCT_BEGIN and STRUCT_END heads. Numbers are big-endian.
 */
public class JceOutputStream {

    private ByteBuffer bs;
    private String encoding = "UTF-8";
    private OnIllegalArgumentException exceptionHandler;

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        bs = ByteBuffer.allocate(capacity);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public void setExceptionHandler(OnIllegalArgumentException handler) {
        this.exceptionHandler = handler;
    }

    public ByteBuffer getByteBuffer() {
        return bs;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, out.length);
        return out;
    }

    public void reserveSpace(int len) {
        if (bs.remaining() >= len) {
            return;
        }
        int newLen = (bs.capacity() + len) * 2;
        try {
            ByteBuffer grown = ByteBuffer.allocate(newLen);
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        } catch (IllegalArgumentException e) {
            if (exceptionHandler != null) {
                exceptionHandler.onException(e, bs, len, newLen);
            }
            throw e;
        }
    }

    public void writeHead(byte type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new JceEncodeException("tag out of range: " + tag);
        }
        reserveSpace(2);
        if (tag < 15) {
            bs.put((byte) (type | (tag << 4)));
        } else {
            bs.put((byte) (type | 0xF0));
            bs.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            reserveSpace(1);
            bs.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            reserveSpace(2);
            bs.putShort(n);
        }
    }

    public void write(char c, int tag) {
        write((int) c, tag);
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            reserveSpace(4);
            bs.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            reserveSpace(8);
            bs.putLong(n);
        }
    }

    public void write(float n, int tag) {
        writeHead(JceStruct.FLOAT, tag);
        reserveSpace(4);
        bs.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHead(JceStruct.DOUBLE, tag);
        reserveSpace(8);
        bs.putDouble(n);
    }

    public void write(String s, int tag) {
        if (s == null) {
            return;
        }
        byte[] data;
        try {
            data = s.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            data = s.getBytes();
        }
        if (data.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            reserveSpace(4 + data.length);
            bs.putInt(data.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            reserveSpace(1 + data.length);
            bs.put((byte) data.length);
        }
        bs.put(data);
    }

    public void write(byte[] data, int tag) {
        if (data == null) {
            return;
        }
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(data.length, 0);
        reserveSpace(data.length);
        bs.put(data);
    }

    public void write(boolean[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(short[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(int[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(long[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(float[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(double[] a, int tag) {
        writeArray(a, tag);
    }

    public <T> void write(T[] a, int tag) {
        writeArray(a, tag);
    }

    public <T> void write(Collection<T> c, int tag) {
        // In this stub a null collection writes nothing, so the field is absent and reads back as
        // null. The real JCE writer still writes the LIST head with a size of 0, which reads back
        // as an empty list.
        if (c == null) {
            return;
        }
        writeHead(JceStruct.LIST, tag);
        write(c.size(), 0);
        for (T item : c) {
            writeItem(item, 0);
        }
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        // In this stub a null map writes nothing, so the field is absent and reads back as null.
        // The real JCE writer still writes the MAP head with a size of 0, which reads back as an
        // empty map.
        if (m == null) {
            return;
        }
        writeHead(JceStruct.MAP, tag);
        write(m.size(), 0);
        for (Map.Entry<K, V> en : m.entrySet()) {
            writeItem(en.getKey(), 0);
            writeItem(en.getValue(), 1);
        }
    }

    public void write(JceStruct o, int tag) {
        if (o == null) {
            return;
        }
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /** Writes a value of any type the codec knows; a null writes nothing. */
    public void write(Object o, int tag) {
        if (o == null) {
            return;
        }
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof Character) {
            write(((Character) o).charValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o.getClass().isArray()) {
            writeArray(o, tag);
        } else {
            throw new JceEncodeException("type has no JCE encoding: " + o.getClass().getName());
        }
    }

    private void writeItem(Object item, int tag) {
        if (item == null) {
            throw new JceEncodeException("null item in a list or map");
        }
        write(item, tag);
    }

    private void writeArray(Object array, int tag) {
        if (array == null) {
            return;
        }
        int n = Array.getLength(array);
        writeHead(JceStruct.LIST, tag);
        write(n, 0);
        for (int i = 0; i < n; i++) {
            writeItem(Array.get(array, i), 0);
        }
    }
}
