/*
 * Builds maps from integer command values to JCE classes by reflection. Each command is a class in
 * jce.mia.cnst that holds a static int field named value. Its upper-snake simple name is converted
 * to CamelCase to find the matching class in jce.mia. generJceMapByName starts from names and
 * loads the command class first, while generJceMap starts from command classes already loaded.
 * Both skip and log any entry whose value or JCE class cannot be found.
 */
package com.tencent.mia.miaconnectprotocol;

import com.tencent.mia.mutils.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

class JceMapLoader {
    private static final String TAG = JceMapLoader.class.getSimpleName();
    private static final String JCE_PACKAGE = "jce.mia";
    private static final String CMD_PACKAGE = JCE_PACKAGE + ".cnst";

    /**
     * 生成jce对应的class map
     * jce对应的命令字是通过命令字的名称标识的
     *
     * 这里的原理是通过使用反射获取命令名称对应的class中定义的命令字value
     *
     * @param cmdList 需要处理的命令包含的命令名称
     */
    static HashMap<Integer, Class> generJceMapByName(List<String> cmdList) {
        HashMap<Integer, Class> jceMap = new HashMap<>();

        for (String cmdName: cmdList) {
            try {
                Class cmdCls = getCmdClassByConst(cmdName);
                int cmdValue = getIntField("value", cmdCls);
                if (cmdValue == -1) {
                    Log.e(TAG, "cannot get value of " + cmdCls.getSimpleName());
                    continue;
                }
                Class jceCls = getJceClassByConst(cmdCls.getSimpleName());
                if (jceCls != null) {
                    // A later command with the same value overwrites the earlier entry.
                    jceMap.put(cmdValue, jceCls);
                } else {
                    Log.e(TAG, "cannot get JceObject of " + cmdCls.getSimpleName());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return jceMap;
    }


    /**
     * 生成jce对应的class map
     *
     * 传入的class是命令字对应的class，该class中定义了命令字的值
     * 直接使用反射获取命令字，并根据类名获取对应的jce的class
     * 原理：jce的类名由命令类的类名转换得到
     */
    public static HashMap<Integer, Class> generJceMap(List<Class> cmdList) {
        HashMap<Integer, Class> jceMap = new HashMap<>();
        for (Class cmd : cmdList) {
            int cmdValue = getIntField("value", cmd);
            if (cmdValue == -1) {
                Log.e(TAG, "cannot get value of " + cmd.getSimpleName());
                continue;
            }

            Class jceCls = null;
            try {
                // A missing JCE class leaves jceCls null, so the loop falls through to the error
                // log below instead of aborting.
                jceCls = getJceClassByConst(cmd.getSimpleName());
            } catch (ClassNotFoundException ignored) {
            }

            if (jceCls != null) {
                jceMap.put(cmdValue, jceCls);
            } else {
                Log.e(TAG, "cannot get JceObject of " + cmd.getSimpleName());
            }
        }

        return jceMap;
    }

    /**
     * Returns -1 as a sentinel when the field is missing or inaccessible. The field is read with a
     * null instance, which works only for a static field.
     */
    private static int getIntField(String fieldName, Class cls) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            return field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Splits on underscores, capitalises the first letter of each segment and lowercases the rest,
     * so "GET_ALBUM_LIST" becomes "GetAlbumList". Every segment must be non-empty, because
     * substring(0, 1) on an empty segment throws.
     */
    private static String getClassNameByConst(String constName) {
        String[] splits = constName.split("_");

        StringBuilder name = new StringBuilder();
        for (String split: splits) {
            name.append(split.substring(0, 1).toUpperCase());
            name.append(split.substring(1).toLowerCase());
        }

        return name.toString();
    }

    private static Class getJceClassByConst(String constName) throws ClassNotFoundException {
        String className = getClassNameByConst(constName);
        return Class.forName(JCE_PACKAGE + "." + className);
    }
    private static Class getCmdClassByConst(String constName) throws ClassNotFoundException {
        return Class.forName(CMD_PACKAGE + "." + constName);
    }
}
