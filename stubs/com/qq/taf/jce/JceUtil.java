// Stand-in for the outside JCE codec library (com.qq.taf.jce, Tencent's tag/type binary
// serialisation; no registry serves it). Written from its callers in this project.
package com.qq.taf.jce;

import java.util.Objects;

/** Field comparison for the equals() of generated structs. */
public final class JceUtil {

    private JceUtil() {
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(byte a, byte b) {
        return a == b;
    }

    public static boolean equals(char a, char b) {
        return a == b;
    }

    public static boolean equals(short a, short b) {
        return a == b;
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static boolean equals(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    /** Null-safe; arrays are compared by content. */
    public static boolean equals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }
}
