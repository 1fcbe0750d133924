/*
 * Wraps a single descriptor string and converts between three forms. getArgumentTypes splits a
 * method descriptor into one Type per argument. The static getDescriptor builds a descriptor from
 * a Class. getClassName turns a stored descriptor back into a Java-style name.
 */
package com.selrevo.method.call.lib.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A JVM type descriptor ("I", "Ljava/lang/String;", "[B"...), as used in the replacement tables
 * of UserConfigManager.
 */
public class Type {
    private final String descriptor;

    private Type(String descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * The argument types of a method descriptor such as "(Ljava/lang/String;I)V".
     */
    public static Type[] getArgumentTypes(String methodDescriptor) {
        List<Type> types = new ArrayList<>();
        // Parsing covers only the text between the parentheses. For example,
        // "(Ljava/lang/String;I)V" gives i = 1 and end = 20, and yields "Ljava/lang/String;" and
        // then "I". "()V" gives i = end = 1 and an empty array.
        int i = methodDescriptor.indexOf('(') + 1;
        int end = methodDescriptor.indexOf(')');
        while (i < end) {
            int start = i;
            // Leading '[' characters belong to the same argument, so "[[I" stays a single type.
            while (methodDescriptor.charAt(i) == '[') {
                i++;
            }
            if (methodDescriptor.charAt(i) == 'L') {
                // An object type runs up to its ';'. The increment below then steps past that last
                // character, so substring takes the whole descriptor.
                i = methodDescriptor.indexOf(';', i);
            }
            i++;
            types.add(new Type(methodDescriptor.substring(start, i)));
        }
        return types.toArray(new Type[0]);
    }

    public static String getDescriptor(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            if (clazz == int.class) return "I";
            if (clazz == void.class) return "V";
            if (clazz == boolean.class) return "Z";
            if (clazz == byte.class) return "B";
            if (clazz == char.class) return "C";
            if (clazz == short.class) return "S";
            if (clazz == double.class) return "D";
            if (clazz == float.class) return "F";
            // The only primitive left after the checks above is long, whose descriptor is "J".
            return "J";
        }
        if (clazz.isArray()) {
            // Arrays recurse on their component type; for example, String[] gives
            // "[Ljava/lang/String;".
            return "[" + getDescriptor(clazz.getComponentType());
        }
        // Class.getName keeps '$' for nested classes, so the result looks like "Lcom/a/B$C;".
        return "L" + clazz.getName().replace('.', '/') + ";";
    }

    public String getDescriptor() {
        return descriptor;
    }

    /**
     * The Java name: "int", "java.lang.String", "byte[]".
     */
    public String getClassName() {
        int dims = 0;
        while (descriptor.charAt(dims) == '[') {
            dims++;
        }
        String name;
        char c = descriptor.charAt(dims);
        switch (c) {
            case 'I': name = "int"; break;
            case 'V': name = "void"; break;
            case 'Z': name = "boolean"; break;
            case 'B': name = "byte"; break;
            case 'C': name = "char"; break;
            case 'S': name = "short"; break;
            case 'D': name = "double"; break;
            case 'F': name = "float"; break;
            case 'J': name = "long"; break;
            // For an object type, the leading 'L' and the trailing ';' are dropped. For example,
            // "[Ljava/lang/String;" has dims = 1, becomes "java.lang.String", and the loop below
            // adds "[]".
            default: name = descriptor.substring(dims + 1, descriptor.length() - 1).replace('/', '.');
        }
        StringBuilder sb = new StringBuilder(name);
        for (int i = 0; i < dims; i++) {
            sb.append("[]");
        }
        return sb.toString();
    }
}
