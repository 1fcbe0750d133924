// Stand-in for the outside WUP attribute container (com.qq.jce.wup.UniAttribute of Tencent's JCE
// library; no registry serves it). Written from its callers in com/tencent/wns.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named values, each JCE-encoded with a name for its type, so that get() can rebuild a value
 * without being told its class. encode() gives a JCE map at tag 0: name to {type name: value
 * bytes}. Type names: bool, char, int8, int16, int32, int64, float, double, string, bytes,
 * list&lt;T&gt;, map&lt;K,V&gt;, or a struct's class name.
 */
public class UniAttribute {

    private HashMap<String, HashMap<String, byte[]>> data = new HashMap<String, HashMap<String, byte[]>>();
    private final HashMap<String, Object> decoded = new HashMap<String, Object>();
    private String encodeName = "UTF-8";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T t) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not be null");
        }
        if (t == null) {
            throw new IllegalArgumentException("put value can not be null");
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(t, 0);
        HashMap<String, byte[]> typed = new HashMap<String, byte[]>(1);
        typed.put(typeName(t), os.toByteArray());
        data.put(name, typed);
        decoded.put(name, t);
    }

    /** The value under name, rebuilt from its type name; null when there is none. */
    public Object get(String name) {
        if (decoded.containsKey(name)) {
            return decoded.get(name);
        }
        HashMap<String, byte[]> typed = data.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> en = typed.entrySet().iterator().next();
        JceInputStream is = new JceInputStream(en.getValue());
        is.setServerEncoding(encodeName);
        Object value = is.read(prototype(en.getKey()), 0, true);
        decoded.put(name, value);
        return value;
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    public Set<String> getKeySet() {
        return data.keySet();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public int size() {
        return data.size();
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(data, 0);
        return os.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer);
        is.setServerEncoding(encodeName);
        HashMap<String, HashMap<String, byte[]>> proto = new HashMap<String, HashMap<String, byte[]>>();
        HashMap<String, byte[]> inner = new HashMap<String, byte[]>();
        inner.put("", new byte[0]);
        proto.put("", inner);
        data = (HashMap<String, HashMap<String, byte[]>>) is.read(proto, 0, true);
        decoded.clear();
    }

    // ---- type names ----

    private static String typeName(Object o) {
        if (o instanceof Boolean) {
            return "bool";
        } else if (o instanceof Character) {
            return "char";
        } else if (o instanceof Byte) {
            return "int8";
        } else if (o instanceof Short) {
            return "int16";
        } else if (o instanceof Integer) {
            return "int32";
        } else if (o instanceof Long) {
            return "int64";
        } else if (o instanceof Float) {
            return "float";
        } else if (o instanceof Double) {
            return "double";
        } else if (o instanceof String) {
            return "string";
        } else if (o instanceof byte[]) {
            return "bytes";
        } else if (o instanceof JceStruct) {
            return o.getClass().getName();
        } else if (o instanceof Collection) {
            Collection<?> c = (Collection<?>) o;
            return "list<" + (c.isEmpty() ? "?" : typeName(c.iterator().next())) + ">";
        } else if (o.getClass().isArray()) {
            return "list<" + (java.lang.reflect.Array.getLength(o) == 0 ? "?"
                    : typeName(java.lang.reflect.Array.get(o, 0))) + ">";
        } else if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (m.isEmpty()) {
                return "map<?,?>";
            }
            Map.Entry<?, ?> en = m.entrySet().iterator().next();
            return "map<" + typeName(en.getKey()) + "," + typeName(en.getValue()) + ">";
        }
        throw new IllegalArgumentException("type has no WUP name: " + o.getClass().getName());
    }

    /** A sample value of the named type, for JceInputStream.read(); null for "?". */
    private static Object prototype(String type) {
        if (type.equals("?")) {
            return null;
        } else if (type.equals("bool")) {
            return Boolean.FALSE;
        } else if (type.equals("char")) {
            return (char) 0;
        } else if (type.equals("int8")) {
            return (byte) 0;
        } else if (type.equals("int16")) {
            return (short) 0;
        } else if (type.equals("int32")) {
            return 0;
        } else if (type.equals("int64")) {
            return 0L;
        } else if (type.equals("float")) {
            return 0f;
        } else if (type.equals("double")) {
            return 0d;
        } else if (type.equals("string")) {
            return "";
        } else if (type.equals("bytes")) {
            return new byte[0];
        } else if (type.startsWith("list<") && type.endsWith(">")) {
            List<Object> list = new ArrayList<Object>();
            Object item = prototype(type.substring(5, type.length() - 1));
            if (item != null) {
                list.add(item);
            }
            return list;
        } else if (type.startsWith("map<") && type.endsWith(">")) {
            String inner = type.substring(4, type.length() - 1);
            int comma = topLevelComma(inner);
            Map<Object, Object> map = new HashMap<Object, Object>();
            Object k = prototype(inner.substring(0, comma));
            Object v = prototype(inner.substring(comma + 1));
            if (k != null && v != null) {
                map.put(k, v);
            }
            return map;
        }
        try {
            return Class.forName(type).newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("unknown WUP type " + type);
        }
    }

    private static int topLevelComma(String s) {
        int depth = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        throw new JceDecodeException("bad WUP map type " + s);
    }
}
