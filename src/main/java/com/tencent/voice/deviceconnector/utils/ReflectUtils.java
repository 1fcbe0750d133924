/*
 * Reduces any reflective Type to the Class it erases to, recursing until a plain Class is reached;
 * a Type of any other kind throws IllegalArgumentException.
 */
package com.tencent.voice.deviceconnector.utils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection helpers for the connector's method signatures.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The class behind a type: List for List&lt;String&gt;, the bound for a type variable, ... */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // A generic array such as T[], with T bounded by Number, resolves its component first.
            // It then builds an empty array of that class only to get the array class, giving
            // Number[].
            return Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            // Only the first bound counts: for T extends Comparable<T> & Serializable the result
            // is Comparable.
            return bounds.length == 0 ? Object.class : getRawType(bounds[0]);
        }
        if (type instanceof WildcardType) {
            // A wildcard always reports at least one upper bound, Object for ? super X, so index 0
            // is present.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("unknown type " + type);
    }
}
