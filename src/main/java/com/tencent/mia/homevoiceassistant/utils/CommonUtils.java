/*
 * Unrelated static helpers: mapping a stock market name to a Constant market code, turning a
 * weekday repeat string into a readable Chinese label, checking the Android version, and guessing
 * whether the device shows an on-screen navigation bar. None of them holds state.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.tencent.mia.mutils.Log;

public class CommonUtils {

    private static final String WORKDAYS = "一 二 三 四 五";
    private static final String WORKDAY = "工作日";
    private static final String WEEKENDDAYS = "六 日";
    private static final String WEEKENDDAY= "双休日";
    private static final String EVERYDAY = "每天";
    private static final int WEEK_OF_DAYS = 7;
    /**
     * Parallel arrays: the code at index i in weekdaysIn is shown as the character at index i in
     * weekdays, Monday first.
     */
    private static final String[] weekdaysIn = new String[]{"W1","W2","W3","W4","W5","W6","W7"};
    private static final String[] weekdays = new String[]{"一","二","三","四","五","六","日"};



    /**
     * SH and SZ both map to the A-share code, and any unknown name falls back to it too.
     */
    public static int getStockTypeByName(String name){
        if (name.equals("SH") || name.equals("SZ")) {
            return Constant.STOCK_MARKET_A;
        }else if (name.equals("HK")) {
            return Constant.STOCK_MARKET_HK;
        }else if (name.equals("US")) {
            return Constant.STOCK_MARKET_US;
        }
        return Constant.STOCK_MARKET_A;
    }

    /**
     * Turns a repeat string such as 'W1|W3' into '周一 三'; blank input or input under two characters
     * means a single occurrence, '一次'.
     */
    public static String getRepeat(String _repeat) {
        if (_repeat.trim().isEmpty() || _repeat.length() < 2) {
            return "一次";
        }
        String[] enRepeat = _repeat.split("\\|");
        int nDay = 0;

        StringBuilder repeat = new StringBuilder();
        // Keeps input order and skips unknown codes; nDay counts every match, so a repeated code
        // counts again.
        for (String anEnRepeat : enRepeat) {
            for (int i = 0; i < weekdaysIn.length; i++) {
                if (anEnRepeat.equals(weekdaysIn[i])) {
                    repeat.append(weekdays[i]);
                    repeat.append(" ");
                    nDay++;
                }
            }
        }

        // No recognised code at all also means a single occurrence.
        if (repeat.length() < 1) {
            return "一次";
        }

        // Drops the space appended after the last day.
        repeat.deleteCharAt(repeat.length() - 1);

        String strRepeat;
        // Example: 'W1|W2|W3|W4|W5' builds '一 二 三 四 五', which equals WORKDAYS and gives 工作日; the
        // same days in another order fall through to the 周 form.
        if (nDay == WEEK_OF_DAYS) {
            strRepeat = EVERYDAY;
        } else if (repeat.toString().equals(WORKDAYS)) {
            strRepeat = WORKDAY;
        } else if (repeat.toString().equals(WEEKENDDAYS)) {
            strRepeat = WEEKENDDAY;
        } else {
            strRepeat = "周" + repeat.toString();
        }
        return strRepeat;
    }

    /**
     * 当前是否是Android 6.0及以上
     * @return true为Android 6.0及以上
     */
    public static boolean platformIsAndroidMOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 当前是否是Android 5.0以下
     * @return true为Android 5.0以下
     */
    public static boolean platformIsAndroidLBelow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 当前系统版本是否支持运行时权限
     * @return true为支持运行时权限
     */
    @SuppressWarnings("unused")
    public static boolean platformSupportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //判断是否有虚拟导航栏
    public static boolean hasNavBar (Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, which sends control to
        // the key-based fallback.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            Log.d("checkNavigationBar", "nav" + resourceId);
            return res.getBoolean(resourceId);
        } else {// Check for keys
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            Log.d("checkNavigationBar", "hasMenuKey" + hasMenuKey);
            Log.d("checkNavigationBar", "hasBackKey" + hasBackKey);
            // A device with neither a hardware menu key nor a back key is assumed to draw a
            // navigation bar.
            return !hasMenuKey && !hasBackKey;
        }
    }
}
