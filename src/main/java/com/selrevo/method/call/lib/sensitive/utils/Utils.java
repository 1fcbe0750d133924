/*
 * Turns a configured type's JVM descriptor into a Class object, covering primitives, void, arrays
 * and named classes.
 */
package com.selrevo.method.call.lib.sensitive.utils;

import com.selrevo.method.call.lib.config.Type;

public class Utils {

    public static Class<?> getClassFromDesc(Type type) throws ClassNotFoundException {
        // A null type is rejected with an unchecked exception rather than ClassNotFoundException.
        if (type == null) {
            throw new RuntimeException("param type can not be null，please check your config");
        }

        String paramType = type.getDescriptor();

        // Single-letter descriptors map straight to primitive and void classes, e.g. "J" gives
        // long.class.
        if ("I".equals(paramType)) {
            return int.class;
        } else if ("V".equals(paramType)) {
            return void.class;
        } else if ("Z".equals(paramType)) {
            return boolean.class;
        } else if ("B".equals(paramType)) {
            return byte.class;
        } else if ("C".equals(paramType)) {
            return char.class;
        } else if ("S".equals(paramType)) {
            return short.class;
        } else if ("D".equals(paramType)) {
            return double.class;
        } else if ("F".equals(paramType)) {
            return float.class;
        } else if ("J".equals(paramType)) {
            return long.class;
        } else if (paramType.contains("[")) {
            // 数组类型
            return Class.forName(paramType.replaceAll("/", "."));
        } else {
            // Array descriptors such as "[Ljava/lang/String;" load after slashes become dots, and
            // "[I" gives int[].class. Everything else loads by getClassName through Class.forName,
            // which throws ClassNotFoundException when absent.
            return Class.forName(type.getClassName());
        }
    }

}
