/*
 * Holds one recorded call: owner class, method name, descriptor and argument values, all public so
 * they can be filled in place. toString renders them as multi-line text and numbers each argument.
 * Arrays are expanded into their elements, and Views or TabLayout tabs into their context and
 * chain of parent views.
 */
package com.selrevo.method.call.lib.record;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MethodInfo {

    public String mMethodName;
    public String mClassName;
    public String mMethodDesc;

    /**
     * Kept in call order, though callers may also insert at index 0.
     */
    public List<Object> mArgumentList = new ArrayList<>();

    protected String paramListToString(List<Object> mArgumentList) {
        // An empty list yields "no params" rather than an empty string.
        if (mArgumentList.size() == 0) {
            return "no params";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Numbering starts at 1, so the arguments "a" and 5 give "\n  param:1:a\n  param:2:5".
        int index = 1;
        for (Object param : mArgumentList) {
            getParamDesc(stringBuilder, index++, param);
        }
        return stringBuilder.toString();
    }

    private void getParamDesc(StringBuilder stringBuilder, int index, Object param) {
        stringBuilder.append("\n  param:").append(index).append(":");
        // The null check is needed because getClass would fail on null. A null argument falls
        // through to the last branch and appends "null".
        if (param != null && param.getClass().isArray()) {
            stringBuilder.append(arrayToString(param));
            return;
        }

        if (param instanceof View) {
            // Errors raised while reading the view's context or parents are caught and written
            // into the text instead of aborting toString.
            try {
                View view = (View) param;
                stringBuilder.append(param).append(getViewDesc("clickView", view)).append(")");
            } catch (Exception e) {
                stringBuilder.append(param).append("   fail to get view info:").append(e.getMessage());
            }
        } else if (param instanceof TabLayout.Tab) {
            TabLayout.Tab tabAt = (TabLayout.Tab) param;
            // The tab's view may be null, in which case getViewDesc yields "NULL_VIEW".
            TabLayout.TabView view = tabAt.view;
            stringBuilder.append(param).append(getViewDesc("tab.view", view)).append(")");
        } else {
            stringBuilder.append(param);
        }
    }

    private String getViewDesc(String clickView, View view) {
        if (view == null) {
            return "NULL_VIEW";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("\n          the view context is: ").append(view.getContext())
                .append("\n          the parent view of the ").append(clickView).append(" is: ")
                .append(" \u2935\u2935\u2935");
        // Climbs one parent at a time and stops at the first parent that is not a View, and null
        // also stops the loop.
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
            stringBuilder.append("\n           \u2b63 ").append(view);
        }
        return stringBuilder.toString();
    }

    private String arrayToString(Object val) {
        // Object[] goes through deepToString so nested arrays are expanded. Each primitive array
        // type needs its own Arrays.toString overload.
        if ((val instanceof Object[])) {
            return Arrays.deepToString((Object[]) val);
        } else if (val instanceof int[]) {
            return Arrays.toString((int[]) val);
        } else if (val instanceof char[]) {
            return Arrays.toString((char[]) val);
        } else if (val instanceof boolean[]) {
            return Arrays.toString((boolean[]) val);
        } else if (val instanceof byte[]) {
            return Arrays.toString((byte[]) val);
        } else if (val instanceof long[]) {
            return Arrays.toString((long[]) val);
        } else if (val instanceof double[]) {
            return Arrays.toString((double[]) val);
        } else if (val instanceof float[]) {
            return Arrays.toString((float[]) val);
        } else if (val instanceof short[]) {
            return Arrays.toString((short[]) val);
        }
        return "Unknown type array:" + (val != null ? val.toString() : "");
    }

    @Override
    public String toString() {
        return "\n " +
                "\nmethodName:" + mMethodName +
                "\nownerClassName:" + mClassName +
                "\nmethodDesc:" + mMethodDesc +
                "\nmethodInputParameterValue " + paramListToString(mArgumentList);
    }
}
