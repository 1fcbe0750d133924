/*
 * A static logging front end over android.util.Log that stays silent until setEnableDebugLog(true)
 * is called; the flag is shared by all callers. Level-named overloads funnel into log. log can
 * append the process id and splits long text into pieces below 4000 characters. It can also follow
 * with a filtered call stack. print picks Log.e, Log.i or Log.d from a single char.
 */
package com.selrevo.method.call.lib.sensitive.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Messages of this length or more go through the splitting path.
     */
    private static final int MAX_LOG_LENGTH = 4000;
    private static final String TAG = "Mati";
    /**
     * Off by default, so every overload except printStack returns without output.
     */
    private static boolean sEnableDebugLog = false;

    public static void setEnableDebugLog(boolean enableDebugLog) {
        sEnableDebugLog = enableDebugLog;
    }

    public static void e(String msg) {
        log('e', TAG, msg, false);
    }

    public static void e(String tag, String msg) {
        log('e', tag, msg, false);
    }

    public static void e(String tag, String msg, boolean isShowPid) {
        log('e', tag, msg, isShowPid);
    }

    public static void e(String msg, boolean isShowPid) {
        log('e', TAG, msg, isShowPid);
    }

    public static void e(String msg, Exception e) {
        e(TAG, msg, e);
    }

    public static void e(String tag, String msg, Exception e) {
        // The throwable path bypasses log, so there is no pid suffix, no splitting and no stack
        // dump; the exception goes straight to Log.
        if (!sEnableDebugLog) {
            return;
        }
        print('e', tag, msg, e);
    }

    public static void d(String tag, String msg) {
        log('d', tag, msg, false);
    }

    public static void d(String msg) {
        log('d', TAG, msg, false);
    }

    public static void d(String tag, String msg, boolean isShowPid) {
        log('d', tag, msg, isShowPid);
    }

    /**
     * The only public overload that can request the stack dump.
     */
    public static void d(String msg, boolean isShowPid, boolean isShowStack) {
        log('d', TAG, msg, isShowPid, isShowStack);
    }

    public static void i(String tag, String msg) {
        log('i', tag, msg, false);
    }

    public static void i(String msg) {
        log('i', TAG, msg, false);
    }

    public static void i(String tag, String msg, boolean isShowPid) {
        log('i', tag, msg, isShowPid);
    }

    private static void log(char type, String tag, String msg, boolean isShowPid) {
        log(type, tag, msg, isShowPid, false);
    }

    private static void log(char type, String tag, String msg, boolean isShowPid, boolean isShowStack) {
        if (!sEnableDebugLog) {
            return;
        }
        // The pid suffix is counted in the length, so it can push a message into the split path.
        String logContent = msg + (isShowPid ? "\nat pid：" + android.os.Process.myPid() : "");
        int length = logContent.length();
        if (length < MAX_LOG_LENGTH) {
            print(type, tag, logContent);
        } else {
            // 按换行和最大长度分段输出，避免被 logcat 截断
            for (int i = 0; i < length; i++) {
                // Each outer pass prints one line of the text, cut into pieces of at most 4000
                // characters. A line with no further newline runs to the end.
                int newLine = logContent.indexOf('\n', i);
                newLine = newLine != -1 ? newLine : length;
                // A 9000-character line with no newline prints [0,4000), [4000,8000), then
                // [8000,9000).
                do {
                    int end = Math.min(newLine, i + MAX_LOG_LENGTH);
                    String part = logContent.substring(i, end);
                    print(type, tag, part);
                    // The loop's i++ then steps over the newline itself, so newlines are not
                    // printed. A newline directly at i yields an empty piece.
                    i = end;
                } while (i < newLine);
            }
        }

        if (isShowStack) {
            printStack();
        }
    }

    /**
     * Prints the current thread's stack at debug level under the default tag; unlike the other
     * public methods, it does not check the enable flag.
     */
    public static void printStack() {
        // 打印当前调用栈，跳过本库自身的堆栈帧
        print('d', TAG, "\n\n=======================call stack start=======================\n\n");
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String stackInfo = stackTraceElement.toString();
            // Frames whose text starts with this library's package prefix are skipped, leaving the
            // caller's frames.
            if (!stackInfo.startsWith("com.selrevo.method.call.lib")) {
                print('d', TAG, stackInfo);
            }
        }
        print('d', TAG, "\n\n=======================call stack end=======================\n\n ");

    }

    private static void print(char type, String tag, String part) {
        // Any type char other than 'e' or 'i' logs at debug level.
        switch (type) {
            case 'e':
                Log.e(tag, part);
                break;
            case 'i':
                Log.i(tag, part);
                break;
            default:
                Log.d(tag, part);
                break;
        }
    }

    private static void print(char type, String tag, String msg, Exception e) {
        // Same level mapping as the plain print, with the throwable's stack trace appended by Log.
        switch (type) {
            case 'e':
                Log.e(tag, msg, e);
                break;
            case 'i':
                Log.i(tag, msg, e);
                break;
            default:
                Log.d(tag, msg, e);
                break;
        }
    }
}
