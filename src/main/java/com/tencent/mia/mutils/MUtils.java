/*
 * Static helpers for an Android device app. They cover package and process control through
 * PackageManager, ActivityManager and a root shell; file copy, Java serialization and GZIP;
 * reflective access to hidden platform APIs such as SystemProperties and screenshots; network
 * state checks; and turning date and time strings into Chinese phrases. Sensitive platform queries
 * (running tasks, launch intents, MAC address, running processes) go through
 * SensitiveInfoHookUtils wrappers, and each call passes a caller label string. The only shared
 * state is a set of static string caches for device properties, filled lazily through get().
 * Several formatters call each other: formateTimeToHmsForReminder(String, boolean) uses
 * formateTime and formateTimeTo12Hour, and timeAdd uses getFormatIntervalTimeToSeconds.
 */
package com.tencent.mia.mutils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class MUtils {
    private static final String TAG = MUtils.class.getSimpleName();

    /**
     * Cached system property values. Each starts empty and is filled by its getter on first use,
     * and an empty value counts as unset, so it is read again on the next call.
     */
    private static String serialNo = "";
    private static String secretKeyNo = "";
    private static String chipSerialNo = "";
    private static String chipId = "";
    private static String miaHWVerNo = "";
    private static String miaRomVer = "";

    /**
     * miaRomVerType holds the mapped suffix produced by getMiaRomVerType, not the raw property
     * text.
     */
    private static String miaDisplayRomVer = "";
    private static String miaRomVerType = "";


    /**
     * if the packageName is system process
     * @param mContext
     * @return
     */
    public static boolean isSystemUid(Context mContext) {
        // Reads the sharedUserId of this app's own package. It is null when no shared user id is
        // declared, and it stays empty if the lookup fails, so both cases give false.
        String uid = "";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            uid = pi.sharedUserId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (uid != null && uid.equals("android.uid.system")) ? true : false;
    }

    /**
     * 通过包名判断应用程序是否安装
     *
     * @param mContext
     * @param packageName
     * @return true 已安装 false 未安装
     */
    public static boolean isInstalled(Context mContext, String packageName) {
        boolean result = false;
        // An empty or null name skips the lookup and returns false. getPackageInfo throws
        // NameNotFoundException for unknown packages rather than returning null, so the catch is
        // the not-installed path.
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo = null;
            try {
                PackageManager pm = mContext.getPackageManager();
                packageInfo = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
                e.printStackTrace();
            }
            result = packageInfo != null ? true : false;
        }
        Log.i(TAG, packageName + "is installed ? " + result);
        return result;
    }

    /**
     * 通过包名判断应用程序是否运行
     *
     * @return true 运行 false 没有运行
     */
    public static boolean isRunning(Context mContext, String packName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Scans at most 100 tasks through the hook wrapper, which takes a caller label. A null
            // list counts as not running.
            List<ActivityManager.RunningTaskInfo> list = SensitiveInfoHookUtils.invokeGetRunningTasks(am, 100, "com.tencent.mia.mutils.MUtils.isRunning");
            if (list == null)
                return false;
            for (ActivityManager.RunningTaskInfo info : list) {
                // A package matches whether it owns the task's top activity or its root activity.
                if (info.topActivity.getPackageName().equals(packName)
                        || info.baseActivity.getPackageName().equals(packName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        Log.i(TAG, packName + "is running ? " + isAppRunning);
        return isAppRunning;
    }

    public static void forceStopPackage(Context mContext, String pkgName) {
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        Method method;
        try {
            // forceStopPackage is not in the public SDK, so it is looked up and invoked by
            // reflection. A permission failure inside it arrives wrapped in
            // InvocationTargetException and is only printed.
            Class<?> amClass = Class.forName("android.app.ActivityManager");
            method = amClass.getMethod("forceStopPackage", new Class[]{String.class});
            method.invoke(am, pkgName);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void killProcess(String packageName) {
        try {
            // Starts a root shell and writes two commands to it: force-stop for the package, then
            // exit. The method returns after closing the stream without waiting for the shell, so
            // it does not know whether the stop worked.
            java.lang.Process process2 = Runtime.getRuntime().exec("su");
            OutputStream os = process2.getOutputStream();
            os.write(("am force-stop " + packageName + " \n").getBytes());
            os.write("exit \n".getBytes());
            os.flush();
            os.close();
            Log.e(TAG, "closeApplication " + packageName + " by aios-adapter!!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过包名关闭相应的应用程序
     *
     * @param context 上下文
     * @param pkg     应用程序包名
     * @return
     */
    public static boolean closeApplication(Context context, String pkg) {
        //判断pkg是否存在于本地
        if (!isInstalled(context, pkg)) {
            // A package that is not installed returns before any task scan.
            Log.d(TAG, "在本地找不到此应用！");
            return false;
        }
        //判断其是否正在运行
        if (isRunning(context, pkg)) {
            // A true return only means killProcess sent the force-stop command to the root shell,
            // not that the process has ended.
            Log.d(TAG, "closeApplication application!!!");
            killProcess(pkg);
            return true;
        } else {
            Log.d(TAG, "无运行中的此应用");
            return false;
        }
    }

    /**
     * 通过包名打开相应的应用程序
     *
     * @param mContext
     * @param pkgName
     */
    public static boolean openApplication(Context mContext, String pkgName) {
        boolean isSuccessed = false;
        if (!TextUtils.isEmpty(pkgName)) {
            Log.i(TAG, "The package will be open : " + pkgName);
            // The launch intent comes from the hook wrapper. A package with no launcher activity
            // yields null, and the method returns false without starting anything.
            Intent intent = SensitiveInfoHookUtils.invokeGetLaunchIntentForPackage(mContext.getPackageManager(), pkgName , "com.tencent.mia.mutils.MUtils.openApplication");
            if (intent != null) {
                // NEW_TASK is required because the Context may not be an Activity, and starting an
                // activity from a non-activity context without this flag is rejected.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                isSuccessed = true;
            }
        }
        return isSuccessed;
    }

    /**
     * 获取屏幕接口
     *
     * @param context
     * @return
     */
    public static Bitmap screenshot(Context context) {
        Bitmap mScreenBitmap = null;
        WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wmManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        try {
            Class testClass;
            // SDK 18 and above expose the static screenshot(int, int) on SurfaceControl, and older
            // releases expose it on Surface. Both are hidden, so the lookup is reflective, and any
            // failure leaves the result null.
            if (Build.VERSION.SDK_INT >= 18) {
                testClass = Class.forName("android.view.SurfaceControl");
            } else {
                testClass = Class.forName("android.view.Surface");
            }
            Log.i(TAG, "testClass : " + testClass);
            Method saddMethod1 = testClass.getMethod("screenshot", int.class, int.class);
            Log.i(TAG, "width : " + displayMetrics.widthPixels);
            Log.i(TAG, "height : " + displayMetrics.heightPixels);
            // The target method is static, hence the null receiver. The size comes from the
            // default display's current metrics, so the capture matches its pixel dimensions.
            mScreenBitmap = (Bitmap) saddMethod1.invoke(null, displayMetrics.widthPixels, displayMetrics.heightPixels);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return mScreenBitmap;
    }

    public static boolean copyFileToPath(File srcFile, String path) {
        // A missing source returns false before the destination directory is created.
        if (srcFile == null || !srcFile.exists()) {
            return false;
        }
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            boolean ok = pathFile.mkdirs();
            if (!ok) {
                return false;
            }
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            // The copy keeps the source's file name inside path and overwrites any file already
            // there.
            fos = new FileOutputStream(path + File.separator + srcFile.getName());
            final int BUFFER = 10240;
            byte[] buffered = new byte[BUFFER];
            int len;
            while ((len = fis.read(buffered)) > 0) {
                fos.write(buffered, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed whether the copy succeeded or failed, and close errors are
            // swallowed by the helpers.
            close(fis);
            close(fos);
        }
        return true;
    }

    /**
     * Null-tolerant close that swallows every exception, so it can sit in finally blocks without
     * replacing the error that is already propagating.
     */
    private static void close(InputStream inputStream) {
        if (null == inputStream) {
            return;
        }
        try {
            inputStream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Same contract as the InputStream overload.
     */
    private static void close(OutputStream outputStream) {
        if (null == outputStream) {
            return;
        }
        try {
            outputStream.close();
        } catch (Exception e) {
        }
    }

    public static <T extends Serializable> boolean write2File(String file, T obj) {
        // An empty path or a null object fails at once. An existing file is truncated and
        // overwritten by the new stream.
        if (TextUtils.isEmpty(file) || obj == null) {
            return false;
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File destFile = new File(file);
            if (!destFile.exists()) {
                boolean ok = destFile.createNewFile();
                if (!ok) {
                    return false;
                }
            }
            fos = new FileOutputStream(destFile);
            // The descriptor is taken before wrapping the stream. After the object stream is
            // flushed, sync forces the bytes to storage before true is returned.
            FileDescriptor fdes = fos.getFD();
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            fdes.sync();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both the underlying stream and the object stream are closed in finally, and any
            // error raised by a close is discarded.
            close(fos);
            close(oos);
        }
    }

    public static <T extends Serializable> T readFromFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        File srcFile = new File(file);
        if (!srcFile.exists()) {
            return null;
        }
        // The cast to T is unchecked, so a file holding another type is not caught here; the
        // ClassCastException appears where the caller uses the result. A missing file, an I/O
        // error or an unknown class all give null.
        T result = null;
        ObjectInputStream ois = null;
        FileInputStream f = null;
        try {
            f = new FileInputStream(file);
            ois = new ObjectInputStream(f);
            result = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            close(ois);
            close(f);
        }
        return result;
    }

    public static <V> V getSpecifiedField(Object obj, String fieldName) {
        if (obj == null) {
            return null;
        }
        V result = null;
        try {
            // getField only finds public fields, including inherited ones. Any lookup or access
            // failure is printed and null is returned. The cast to V is unchecked, as in
            // readFromFile.
            Field field = obj.getClass().getField(fieldName);
            field.setAccessible(true);
            result = (V) field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes srcFile to desFile as a single GZIP stream, not a zip archive. Open and read errors
     * propagate to the caller, while both streams are still closed in finally. Closing the GZIP
     * stream writes its trailer, and a failure at that point is swallowed by the close helper.
     */
    public static void zip(File srcFile, File desFile) throws IOException {
        GZIPOutputStream zos = null;
        FileInputStream fis = null;
        try {
            zos = new GZIPOutputStream(new FileOutputStream(desFile));
            fis = new FileInputStream(srcFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
        } finally {
            close(zos);
            close(fis);
        }
    }

    public static String getProcessName(Context context, int pid) {
        FileReader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL characters, so the text up to
            // the first NUL is the process name. At most 512 chars are read.
            reader = new FileReader("/proc/" + pid + "/cmdline");
            char[] buffer = new char[512];
            reader.read(buffer);
            int i = 0;
            // Slots that were not read stay at char 0, so a shorter name still stops at its end.
            // Only a name of 512 or more chars with no NUL uses the whole buffer.
            for (; i < buffer.length; i++) {
                if (buffer[i] == 0) {
                    break;
                }
            }
            return new String(buffer).substring(0, i);
        } catch (Throwable ignore) {
            // Any failure, such as a process whose /proc entry no longer exists, returns the pid
            // as text instead of throwing.
            return String.valueOf(pid);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * @param context
     * @return true if wifi is connected, false if not connected
     */
    public static boolean isConnectToWifi(Context context) {
        // A missing service or no active network gives false before the type check.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork) {
            return false;
        }
        // True only when the active network is Wi-Fi and is connected or connecting.
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // As above, true only when the active network is Wi-Fi and is fully connected.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static String getWIFILocalIpAdress(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);
        // Turns Wi-Fi on if it is off, as a side effect of asking for the address. The connection
        // info is read straight afterwards, so an interface without an address yet reports 0,
        // which formats as 0.0.0.0.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = formatIpAddress(ipAddress);
        return ip;
    }

    private static String formatIpAddress(int ipAdress) {
        // The int holds the first octet in its lowest byte, so the bytes are printed from low to
        // high: 0x0101A8C0 gives 192.168.1.1.
        return (ipAdress & 0xFF) + "." +
                ((ipAdress >> 8) & 0xFF) + "." +
                ((ipAdress >> 16) & 0xFF) + "." +
                (ipAdress >> 24 & 0xFF);
    }

    /**
     * Millisecond units for the date helpers below; DAY is 86,400,000.
     */
    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formateDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Parsing and then formatting normalises the input. SimpleDateFormat is lenient by
        // default, so out-of-range fields roll over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String formateDate;
        try {
            formateDate = sdf.format(sdf.parse(date));
            Date today = new Date();
            // Today and the two days on either side are found by shifting the current instant by
            // whole DAY spans and comparing yyyyMMdd strings. These give 今天, 明天, 后天, 昨天 or 前天.
            if (formateDate.equalsIgnoreCase(sdf.format(new Date(today.getTime())))) {
                return "今天";
            }
            if (formateDate.equalsIgnoreCase(sdf.format(new Date(today.getTime() + DAY)))) {
                return "明天";
            }
            if (formateDate.equalsIgnoreCase(sdf.format(new Date(today.getTime() + 2 * DAY)))) {
                return "后天";
            }
            if (formateDate.equalsIgnoreCase(sdf.format(new Date(today.getTime() - DAY)))) {
                return "昨天";
            }
            if (formateDate.equalsIgnoreCase(sdf.format(new Date(today.getTime() - 2 * DAY)))) {
                return "前天";
            }

            // Any other date becomes month and day. The year and 年 are prefixed only when the year
            // differs from the current one. A parse failure yields an empty string.
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            calendar.setTime(sdf.parse(date));
            formateDate = (curYear == calendar.get(Calendar.YEAR) ? "" : calendar.get(Calendar.YEAR) + "年")
                    + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
        } catch (ParseException e) {
            formateDate = "";
            e.printStackTrace();
        }
        return formateDate;
    }

    public static String formateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // The comparisons are lexicographic, so the input must be zero-padded HH:mm:ss. An
        // unpadded 7:00:00 sorts after 24:00:00, matches no band and returns empty. Each band
        // includes its start and excludes its end, except the last, which also includes 24:00:00.
        if (time.compareTo("00:00:00") >= 0 && time.compareTo("06:00:00") < 0)
            return "凌晨";
        if (time.compareTo("06:00:00") >= 0 && time.compareTo("09:00:00") < 0)
            return "早上";
        if (time.compareTo("09:00:00") >= 0 && time.compareTo("12:00:00") < 0)
            return "上午";
        if (time.compareTo("12:00:00") >= 0 && time.compareTo("13:00:00") < 0)
            return "中午";
        if (time.compareTo("13:00:00") >= 0 && time.compareTo("19:00:00") < 0)
            return "下午";
        if (time.compareTo("19:00:00") >= 0 && time.compareTo("24:00:00") <= 0)
            return "晚上";
        return "";
    }

    public static String formateDateforStock(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // sdf1 parses the full timestamp and sdf2 reduces it to a day key. Only today and
        // yesterday get words here; any other day is rendered as in formateDate.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String formateDate;
        try {
            formateDate = sdf2.format(sdf1.parse(date));
            Date today = new Date();
            if (formateDate.equalsIgnoreCase(sdf2.format(new Date(today.getTime())))) {
                return "今天";
            }
            if (formateDate.equalsIgnoreCase(sdf2.format(new Date(today.getTime() - DAY)))) {
                return "昨天";
            }

            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            calendar.setTime(sdf1.parse(date));
            formateDate = (curYear == calendar.get(Calendar.YEAR) ? "" : calendar.get(Calendar.YEAR) + "年")
                    + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
        } catch (ParseException e) {
            formateDate = "";
            e.printStackTrace();
        }
        return formateDate;
    }

    /**
     * 将24小时制时间转换为12小时制
     * @param time
     * @return
     */
    public static String formateTimeTo12Hour(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Input that does not have exactly three colon parts is returned unchanged. Hour h maps to
        // (h + 12) % 12, with 12 kept as 12: 14 gives 2, and 00 gives 0, printed as 00. Only hour
        // and minute are output. A non-numeric hour throws NumberFormatException to the caller.
        if (time != null && time.split(":").length == 3) {
            String[] times = time.split(":");
            int hour = (Integer.parseInt(times[0]) + 12) % 12;
            if (times[0].equalsIgnoreCase("12")) {
                hour = 12;
            }
            return String.format("%02d:%s", hour, times[1]);
        } else {
            return time;
        }
    }

    /**
     * 将时间转换为*小时*分钟*秒的格式
     * @param time
     * @return
     */
    public static String formateTimeToHmsForReminder(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Input must be exactly HH:mm:ss, or it is returned unchanged. Each part is dropped
            // when it is 00; otherwise its leading zero is removed and a unit is added. So
            // 01:05:30 gives 1小时5分钟30秒, and 00:00:00 gives an empty string.
            String[] splitArray = time.split(":");
            if (splitArray.length != 3) {
                return time;
            }
            // replace strips every 0 from a part that starts with 0, which turns a two-digit part
            // like 05 into 5. Parts such as 10 or 20 do not start with 0 and are kept whole.
            String result = (splitArray[0].equalsIgnoreCase("00") ? ""
                    : (splitArray[0].indexOf("0") == 0 ? splitArray[0].replace("0", "") : splitArray[0]) + "小时")
                    + (splitArray[1].equalsIgnoreCase("00") ? ""
                    : (splitArray[1].indexOf("0") == 0 ? splitArray[1].replace("0", "")
                    : splitArray[1])
                    + "分钟")
                    + (splitArray[2].equalsIgnoreCase("00") ? ""
                    : (splitArray[2].indexOf("0") == 0 ? splitArray[2].replace("0", "")
                    : splitArray[2])
                    + "秒");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formateTimeToHmsForReminder(String time, boolean interval) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            String result;
            // The period word is taken from the 24-hour input before the hour is converted to
            // 12-hour form; an interval keeps its hours as given. For example, "14:30:00" with
            // interval false gives "下午2点30分钟". Seconds are never shown in either branch.
            String period = formateTime(time);
            String[] splitArray = (interval ? time : formateTimeTo12Hour(time)).split(":");
            // An interval is rendered as hours and minutes from the raw input, e.g. 01:30:00 gives
            // 1小时30分钟. Input without a minute part makes splitArray[1] throw, and the catch turns
            // that into an empty string.
            if (interval) {
                result = (splitArray[0].equalsIgnoreCase("00") ? ""
                        : (splitArray[0].indexOf("0") == 0 ? splitArray[0].replace("0", "") : splitArray[0]) + "小时")
                        + (splitArray[1].equalsIgnoreCase("00") ? ""
                        : (splitArray[1].indexOf("0") == 0 ? splitArray[1].replace("0", "") : splitArray[1]) + "分钟");
            } else {
                // In the clock branch an hour of 00 after conversion is left out, so 00:15:00
                // gives 凌晨15分钟 and 12:00:00 gives 中午12点.
                result = period + (splitArray[0].equalsIgnoreCase("00") ? ""
                        : (splitArray[0].indexOf("0") == 0 ? splitArray[0].replace("0", "") : splitArray[0]) + "点")
                        + (splitArray[1].equalsIgnoreCase("00") ? ""
                        : (splitArray[1].indexOf("0") == 0 ? splitArray[1].replace("0", "") : splitArray[1]) + "分钟");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将时间转换为*时*分*秒的格式
     */
    public static String formateTimeToHms(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Unlike the reminder variant, the input is first normalised through HH:mm:ss, so 1:5:3
        // becomes 01:05:03 and then 1小时5分钟3秒. The format always yields three parts, so the length
        // check never rejects parsed input, and a parse failure gives an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        try {
            String[] splitArray = sdf.format(sdf.parse(time)).split(":");
            if (splitArray.length != 3) {
                return time;
            }
            String result = (splitArray[0].equalsIgnoreCase("00") ? ""
                    : (splitArray[0].indexOf("0") == 0 ? splitArray[0].replace("0", "") : splitArray[0]) + "小时")
                    + (splitArray[1].equalsIgnoreCase("00") ? ""
                    : (splitArray[1].indexOf("0") == 0 ? splitArray[1].replace("0", "") : splitArray[1])
                    + "分钟")
                    + (splitArray[2].equalsIgnoreCase("00") ? ""
                    : (splitArray[2].indexOf("0") == 0 ? splitArray[2].replace("0", "") : splitArray[2])
                    + "秒");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将时间转换为hh:mm的格式
     */
    public static String formateTimeToHm(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // hh is the 12-hour field, so the output is 12-hour with no AM/PM marker. DateFormat.parse
        // stops at the end of the pattern, so a trailing :ss is ignored. Unparseable input is
        // returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.US);
        try {
            String formateTime = sdf.format(sdf.parse(time));
            return formateTime;
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public static String formateTimeToPeriod(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        try {
            // After normalising to HH:mm:ss, the thresholds are tested from latest to earliest,
            // and the first one reached wins. These bands differ from formateTime's: 13:30:00 is
            // 中午 here but 下午 there. A parse failure falls through to an empty string.
            String formatedTime = sdf.format(sdf.parse(time));
            if (formatedTime.compareTo("18:00:00") >= 0)
                return "晚上";
            if (formatedTime.compareTo("14:00:00") >= 0)
                return "下午";
            if (formatedTime.compareTo("12:00:00") >= 0)
                return "中午";
            if (formatedTime.compareTo("06:00:00") >= 0)
                return "上午";
            if (formatedTime.compareTo("00:00:00") >= 0)
                return "凌晨";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formateDateToMD(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Takes yyyy-MM-dd input and outputs month and day without the year; any failure gives an
        // empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            String result = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formateDateToMD2(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Like formateDateToMD, but it reads yyyyMMdd and always includes the year with 年.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            String result = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1)
                    + "月" + calendar.get(Calendar.DATE) + "日";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String caculateTimeDiff(String date, String time) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
        String formate = "%s %s";
        try {
            StringBuffer sb = new StringBuffer();
            // diff is the target minus now, in ms, split into days, hours, minutes and seconds by
            // successive DAY, HOUR and MINUTE remainders. Zero parts are skipped, so 26 hours and
            // 30 seconds ahead gives 1天2小时30秒. A past target makes every part zero or negative,
            // which gives an empty string.
            long diff = sdf.parse(String.format(formate, date, time)).getTime() - new Date().getTime();
            long day = diff / DAY;
            long hour = diff % DAY / HOUR;
            long minute = diff % DAY % HOUR / MINUTE;
            long seconds = diff % DAY % HOUR % MINUTE / SECOND;
            sb.append(day > 0 ? day + "天" : "");
            sb.append(hour > 0 ? hour + "小时" : "");
            sb.append(minute > 0 ? minute + "分钟" : "");
            sb.append(seconds > 0 ? seconds + "秒" : "");
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getFormatIntervalTimeToSeconds(String intervalTime) {
        /*
          一共是0l0l0l秒（时分秒）
          1l0l0l秒（小时）
          0l1l0l秒（分钟）
          0l0l1l秒（秒）
          0l2l0l秒（分钟）
         */
        long miliseconds = 0;
        // Parts are weighted by powers of 60 from the right, as seconds, minutes and hours:
        // 01:02:03 gives 3723. The result is in seconds and callers multiply it by 1000. A
        // non-numeric part adds nothing, and a null input throws from split.
        String ret[] = intervalTime.split(":");
        if (ret != null && ret.length > 0) {
            for (int i = 0; i < ret.length; i++) {
                try {
                    miliseconds += Integer.parseInt(ret[i]) * Math.pow(60, ret.length - i - 1);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return miliseconds;
    }

    public static String timeAdd(SimpleDateFormat sdf, String timeDiff) {
        long currentTime = System.currentTimeMillis();
        // The end instant is now plus the interval converted from seconds to ms, rendered in the
        // caller's format.
        long endTime = currentTime + getFormatIntervalTimeToSeconds(timeDiff) * 1000;
        return sdf.format(new Date(endTime));
    }

    public static String timeAdd(SimpleDateFormat sdf, String date, String time, String timeInterval) {
        long endTime = 0;
        try {
            // The date parses to local midnight, and the time of day and the interval, both colon
            // strings, are added in seconds. On ParseException endTime stays 0, so the caller's
            // format renders the epoch instant.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            long currentTime = df.parse(date).getTime() + getFormatIntervalTimeToSeconds(time) * 1000;
            endTime = currentTime + getFormatIntervalTimeToSeconds(timeInterval) * 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(new Date(endTime));
    }

    public static boolean compareDate(String dateDelay, String datePlaying) {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        boolean ret = false;
        try {
            // True only when both yyyyMMdd strings parse to the same midnight; a parse failure
            // leaves false.
            ret = df.parse(dateDelay).getTime() - df.parse(datePlaying).getTime() == 0 ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String formateInterval2Hms(long duration) {
        String result = "";
        long ret;
        String[] unit = {"小时", "分", "秒"};
        if (duration < 0) {
            return result;
        }
        // duration is in ms and is reduced to whole seconds, then split with divisors 3600, 60 and
        // 1: 3723000 gives 1小时2分3秒. Zero parts are left out, so 0, anything under a second and
        // negative values all give an empty string.
        long remainder = duration / 1000;
        for (int i = 0; i < unit.length; i++) {
            ret = remainder / (long) Math.pow(60, unit.length - 1 - i);
            result += ret == 0 ? "" : ret + unit[i];
            remainder = (long) (remainder % Math.pow(60, unit.length - 1 - i));
        }
        return result;
    }

    public static void copyAssert2Data(Context context, String oldPath, String newPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // A non-empty listing means oldPath is an asset directory. A file lists nothing and
            // takes the copy branch. So does an empty directory, which then fails to open, and the
            // error is printed.
            String[] fileNames = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                // The asset path is mirrored under newPath: copying directory a with child b
                // writes newPath/a/b. Each recursive call passes the same newPath and the longer
                // asset path.
                File file = new File(newPath + File.separator + oldPath);
                if (!file.exists()) {
                    boolean ok = file.mkdirs();
                    if (!ok) {
                        Log.e(TAG, "copyAssert2Data error for mkdirs failed:" + newPath);
                        return;
                    }
                }
                for (String fileName : fileNames) {
                    copyAssert2Data(context, oldPath + File.separator + fileName, newPath);//递归调用
                }
            } else {//如果是文件
                is = context.getAssets().open(oldPath);
                // Any existing destination file is overwritten. In directory calls is and fos stay
                // null, and the closes in finally do nothing.
                fos = new FileOutputStream(new File(newPath + File.separator + oldPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(is);
            close(fos);
        }
    }

    public static boolean copyFilesFromTo(String fromFile, String toPath, String newFileName, boolean isMD5) {
        InputStream is = null;
        FileOutputStream fos = null;
        // The file is written under a tmp_ name and renamed to newFileName only once accepted, so
        // a copy that fails the check never sits under the final name.
        String tmpNewFN = "tmp_" + newFileName;
        boolean ret = false;
        try {
            String md5Src = "", md5Snk = "";
            long oldFileLen = 0;
            File fromPath = new File(fromFile);
            if(!fromPath.exists()){ // 源路径不存在，则不拷贝
                Log.d(TAG, "copy file empty "+fromFile);
                return ret;
            }
            Log.d(TAG, "copy file from " +fromFile+ " to "+toPath + File.separator + newFileName);
            // listFiles returns null for a plain file and an empty array for an empty directory,
            // so both go to the file branch. A non-empty directory only gets toPath created; the
            // method then returns false without copying its children.
            File[] subFiles = fromPath.listFiles();
            if (subFiles != null && subFiles.length > 0) {//如果是目录
                Log.d(TAG, "copy file subFiles "+subFiles.length+", from "+fromFile+" to "+toPath);
                File file = new File(toPath);
                if (!file.exists()) {
                    boolean ok = file.mkdirs();
                    if (!ok) {
                        Log.d(TAG, "copy file failed for mkdirs failed");
                        return ret;
                    }
                }
            } else {//如果是文件
                File newFilePath = new File(toPath);
                if (!newFilePath.exists()) {
                    Log.d(TAG, "create tofile path");
                    // mkdir creates only the last level, so the parent of toPath must already
                    // exist.
                    boolean ok = newFilePath.mkdir();
                    if (!ok) {
                        return ret;
                    }
                }
                if(isMD5){
                    // 记录源文件长度用于校验
                    File oldFile = new File(fromFile);
                    if(oldFile.exists()){
                        // With isMD5 the source length is recorded here, so the written copy can
                        // be checked against it.
                        oldFileLen = oldFile.length();
                    }
                    Log.d(TAG, "copyFilesFromTo source md5 "+md5Src+", len:"+oldFileLen);
                }
                is = new FileInputStream(fromFile);
                fos = new FileOutputStream(new File(toPath + File.separator + tmpNewFN));
                byte[] buffer = new byte[1024];
                int byteCount;
                while((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                if(isMD5){
                    File tmp_newFile = new File(toPath + File.separator + tmpNewFN);
                    if(tmp_newFile.exists()){
                        long newFileLen = tmp_newFile.length();
                        Log.d(TAG, "copyFilesFromTo sink md5 "+md5Snk+", len:"+newFileLen);
                        // Acceptance needs a non-zero length equal to the source's, so an empty
                        // source never passes the check. On a mismatch the temporary file is
                        // deleted and false is returned.
                        if(newFileLen > 0 && newFileLen == oldFileLen){
                            ret = true;
                        } else {
                            File  newFile = tmp_newFile;
                            boolean ok = newFile.delete();
                            if (!ok) {
                                Log.d(TAG, "copyFilesFromTo md5 error and delete tmp_newFile failed");
                            }
                            Log.d(TAG, "copyFilesFromTo md5 error.");
                        }
                    }
                }else{
                    ret = true;
                }
                if(ret){
                    // The rename runs only for an accepted copy. Without isMD5 every completed
                    // copy is accepted.
                    File newFile = new File(toPath + File.separator + tmpNewFN);
                    if(newFile.exists()){
                        newFile.renameTo(new File(toPath + File.separator + newFileName));// 将tmp_文件名改成正常的名字
                    }
                    Log.d(TAG, "reame file "+tmpNewFN+" to "+ newFileName);
                }
            }
            return ret;
        } catch (Exception e) {
            // Any exception, such as a failed open, is printed and false is returned.
            e.printStackTrace();
        } finally {
            close(is);
            close(fos);
        }
        return ret;
    }

    public static String get(String key) {
        String result = "";
        try {
            // SystemProperties is hidden, so get is reached by reflection. It is static, so the
            // receiver passed to invoke is ignored. A reflective failure returns an empty string.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            result = (String) get.invoke(c, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String setProperties(String key, String value) {
        String result = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Log.d(TAG, "set "+key+":"+value);
            Method get = c.getMethod("set", String.class, String.class);
            // set returns void, so a successful invoke yields null here. An empty string means the
            // reflective call failed.
            result = (String) get.invoke(c, key, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getMacAddress(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macStr = "";
        // The MAC is read through the hook wrapper; a null result leaves an empty string.
        if (SensitiveInfoHookUtils.invokeGetMacAddress(wifiInfo, "com.tencent.mia.mutils.MUtils.getMacAddress") != null) {
            macStr = SensitiveInfoHookUtils.invokeGetMacAddress(wifiInfo, "com.tencent.mia.mutils.MUtils.getMacAddress");
        }

        return macStr;
    }

    /*序列号
     * 字符串，序列号
     * */
    public static String getSerialNo() {
        // Filled on first call from ro.serialno. Because empty counts as unset, a property that
        // reads as empty is looked up again on every call.
        if (MUtils.serialNo == null || TextUtils.isEmpty(serialNo)) {
            MUtils.serialNo = get("ro.serialno");
        }
        return MUtils.serialNo;
    }

    /*开发者密钥
     * */
    public static String getSecretKeyNo() {
        if (MUtils.secretKeyNo == null || TextUtils.isEmpty(secretKeyNo)) {
            // Same lazy pattern, reading ro.mia.tokenno.
            MUtils.secretKeyNo = get("ro.mia.tokenno");
        }
        return MUtils.secretKeyNo;
    }

    /*CPU序列号
     * 字符串，CPU序列号
     * */
    public static String getChipSerialNo() {
        if (MUtils.chipSerialNo == null || TextUtils.isEmpty(chipSerialNo)) {
            // Same lazy pattern, reading ro.mia.cpu.serialno.
            MUtils.chipSerialNo = get("ro.mia.cpu.serialno");
        }
        return MUtils.chipSerialNo;
    }

    /*CPU ID
     *
     * */
    public static String getChipId() {
        if (MUtils.chipId == null || TextUtils.isEmpty(chipId)) {
            // Reads the same property key as getChipSerialNo but caches it in its own field.
            MUtils.chipId = get("ro.mia.cpu.serialno");
        }
        return MUtils.chipId;
    }


    /*硬件机型号
     * 字符串，硬件机型号
     * */
    public static String getMiaHWVerNo() {
        if (MUtils.miaHWVerNo == null || TextUtils.isEmpty(miaHWVerNo)) {
            // Same lazy pattern, reading ro.qrom.product.device.
            MUtils.miaHWVerNo = get("ro.qrom.product.device");
        }
        return MUtils.miaHWVerNo;
    }

    /**
     * 固件号
     * 字符串，Aios固件号
     *
     * @return
     */
    public static String getMiaRomVer() {
        if (MUtils.miaRomVer == null || TextUtils.isEmpty(miaRomVer)) {
            // Same lazy pattern, reading ro.qrom.build.number.
            MUtils.miaRomVer = get("ro.qrom.build.number");
        }
        return MUtils.miaRomVer;
    }

    /**
     * 固件号
     * 字符串，Aios固件号展示
     *
     * @return
     */
    public static String getDisplayMiaRomVer() {
        if (MUtils.miaDisplayRomVer == null || TextUtils.isEmpty(miaDisplayRomVer)) {
            // Reads the same key as getMiaRomVer into a separate cache field.
            MUtils.miaDisplayRomVer = get("ro.qrom.build.number");
        }
        return MUtils.miaDisplayRomVer;
    }

    public static String getMiaRomVerType() {
        if (MUtils.miaRomVerType == null || TextUtils.isEmpty(miaRomVerType)) {
            // The raw property is mapped to a suffix: DD gives _DD, GA gives an empty string, B1
            // gives _B1, and anything else is kept. The mapped value is cached, so a later call
            // returns _DD as is, while GA's empty result is read again and mapped again on every
            // call.
            MUtils.miaRomVerType = get("ro.qrom.build.version.type");
        }
        if (MUtils.miaRomVerType == null || TextUtils.isEmpty(miaRomVerType)) {
            // An empty property is returned as is, before any mapping.
            return MUtils.miaRomVerType;
        }
        if (MUtils.miaRomVerType.equals("DD")) {
            MUtils.miaRomVerType = "_DD";
        } else if (MUtils.miaRomVerType.equals("GA")) {
            MUtils.miaRomVerType = "";
        } else if (MUtils.miaRomVerType.equals("B1")) {
            MUtils.miaRomVerType = "_B1";
        }
        return MUtils.miaRomVerType;
    }

    public static String getAiosVersion() {
        // Returns the four-letter text null, not a null reference.
        return "null";
    }


    public static String getApkVersion(Context context, String apkPkgName) {
        if (context == null)
            return "";
        String apkVer = "";
        try {
            PackageManager pm = context.getPackageManager();
            // The result joins versionName and versionCode with a dot, e.g. 1.2 and 15 give
            // 1.2.15. The return in finally also discards any exception, leaving an empty string.
            PackageInfo packageInfo = pm.getPackageInfo(apkPkgName, 16384);

            if (packageInfo != null) {
                apkVer = packageInfo.versionName + "." + packageInfo.versionCode;
            }
            Log.d(TAG, "getApkVersion " + apkPkgName + " = " + apkVer);
        } catch (Exception e) {
            Log.d(TAG, "getApkVersion err " + apkPkgName + ", " + e.getMessage());
        } finally {
            return apkVer;
        }
    }


    public static int getAppVersoinCode(Context context, String app, boolean installed) {
        if (context == null)
            return -1;
        int versoinCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            // installed chooses the source: either a package name looked up among installed
            // packages, or a path to an APK file parsed with getPackageArchiveInfo. -1 means no
            // context, no info or an error.
            if (installed) {
                pi = pm.getPackageInfo(app, 0);
            } else {
                pi = pm.getPackageArchiveInfo(app, 0);
            }

            if (pi != null) {
                versoinCode = pi.versionCode;
            }
            Log.d(TAG, "getAppVersoinCode " + installed + ", " + app + " = " + versoinCode);
        } catch (Exception e) {
            Log.d(TAG, "getAppVersoinCode err " + app + ", " + e.getMessage());
        }
        return versoinCode;
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    static String getPackageName(Context context) {
        String packageName = context.getPackageName();
        return packageName;
    }

    /**
     * 获取当前进程名processName
     *
     * @param context
     * @return 返回处理后的processName或null
     */
    static String getCurProcessName(Context context) {

        // The process's own pid is matched against the running processes. The access is reported
        // through ReportManager before the list is fetched through the hook wrapper. null means no
        // entry matched.
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ReportManager.reportMethodAccess("getRunningAppProcesses", "android/app/ActivityManager", "getCurProcessName",
                "()Ljava/util/List;");
        for (ActivityManager.RunningAppProcessInfo appProcess : SensitiveInfoHookUtils.invokeGetRunningAppProcesses(mActivityManager, "com.tencent.mia.mutils.MUtils.getCurProcessName")) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static final String getOTAInstallAdapter() {
        // A missing or empty property reads as false, so this getter never returns an empty
        // string.
        String isOtaInstallAdapter = get("persist.sys.aios.install");
        if (isOtaInstallAdapter == null || TextUtils.isEmpty(isOtaInstallAdapter)) {
            isOtaInstallAdapter = "false";
        }
        Log.d(TAG, "getOTAInstallAdapter " + isOtaInstallAdapter);
        return isOtaInstallAdapter;
    }

    public static final String resetOTAInstallAdapter() {
        // Writes false back. The returned value is whatever setProperties gives: null on success,
        // or an empty string on reflective failure.
        String ret = setProperties("persist.sys.aios.install", "false");
        Log.d(TAG, "resetOTAInstallAdapter " + ret);
        return ret;
    }

    public static void setRecoveryMode(String mode) {
        // Writes the mode string as given, and the result is ignored.
        setProperties("persist.sys.recovery.mode", mode);
    }

    public static boolean mainProcess(Context context) {
        // An app's main process is named after its package, while extra processes add a suffix, so
        // equality with the package name marks the main process. An unknown process name gives
        // false.
        String process = getCurProcessName(context);
        android.util.Log.e(TAG, "getCurProcessName:" + process + ", PackageName:" + getPackageName(context));
        if (process != null && process.equals(getPackageName(context))) {
            return true;
        }
        return false;
    }

    public static boolean isString1HasString2(String str1, String str2) {
        // An empty value on either side counts as not contained. This includes an empty str2,
        // which indexOf would otherwise find at index 0.
        if (str1 == null || TextUtils.isEmpty(str1)) {
            return false;
        }
        if (str2 == null || TextUtils.isEmpty(str2)) {
            return false;
        }
        int tmp = str1.indexOf(str2);
        Log.d(TAG, "isString1HasString2  " + str1 + "," + str2 + ", " + tmp);
        return tmp != -1 ? true : false;
    }

    public static void printParams(String oper, byte[][] params) {
        if (params == null) {
            Log.d(TAG, oper + ", params = null");
            return;
        }
        StringBuffer sb = new StringBuffer(oper);
        sb.append(":");
        for (int i = 0; i < params.length; i++) {
            // Each byte array is decoded with the platform default charset for the log line.
            sb.append("params[").append(i).append("]:").append(new String(params[i])).append("; ");
        }
        Log.d(TAG, sb.toString());
    }


    public static String getWifiRSSI(Context context) {
        if (context == null)
            return "";
        String level = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The RSSI in dBm is returned as decimal text. Any failure, including a missing
            // service, leaves an empty string.
            level = "" + wifiInfo.getRssi();
        } catch (Exception e) {
        }
        return level;
    }

    public static void printInts(String oper, int[] params) {
        // Logs one line per element, prefixed with oper; the float and byte versions below follow
        // the same pattern.
        if (params == null) {
            Log.d(TAG, oper + ", printInts params null");
            return;
        }
        for (int i = 0; i < params.length; i++) {
            Log.d(TAG, oper + ", int params[" + i + "]: " + params[i]);
        }
    }

    public static void printFloats(String oper, float[] params) {
        if (params == null) {
            Log.d(TAG, oper + ", printFloats params null");
            return;
        }
        for (int i = 0; i < params.length; i++) {
            Log.d(TAG, oper + ", float params[" + i + "]: " + params[i]);
        }
    }

    public static void printBytes(String oper, byte[] params) {
        if (params == null) {
            Log.d(TAG, oper + ", printBytes params null");
            return;
        }
        for (int i = 0; i < params.length; i++) {
            Log.d(TAG, oper + ", byte params[" + i + "]: " + params[i]);
        }
    }

    /**
     * 获取Apk的版本号
     *
     * @param context
     * @param path
     * @return
     */
    public static int getApkVersionCodeByPath(Context context, String path) {
        PackageInfo info = getApkPackageInfoByPath(context, path);
        // 1 is returned when the archive cannot be parsed, so callers cannot tell that case from a
        // real version code of 1.
        int versionCode = 1;
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    /**
     * 获取apk中的pkg对象
     *
     * @param context
     * @param path
     * @return
     */
    public static PackageInfo getApkPackageInfoByPath(Context context, String path) {
        // Parses the APK file at path without installing it; the result is null when the file is
        // not a readable package.
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }


    public static String[] concatStrings(String[] words1, String[] words2) {
        String[] wakeWords = null;
        // If one side is null, the other array reference is returned rather than a copy, and both
        // null gives null. Otherwise words1 comes first, followed by words2.
        if (words1 == null) {
            wakeWords = words2;
        } else if (words2 == null) {
            wakeWords = words1;
        } else {
            wakeWords = new String[words1.length + words2.length];
            System.arraycopy(words1, 0, wakeWords, 0, words1.length);
            System.arraycopy(words2, 0, wakeWords, words1.length, words2.length);
        }
        return wakeWords;
    }

    public static String ignoreTimeSecond(String time, boolean ignoreSec) {
        if (time == null || TextUtils.isEmpty(time)) {
            return "";
        }
        // Only HH:mm:ss-shaped input is accepted: 08:30:15 with ignoreSec gives 08:30, and any
        // other shape gives an empty string.
        String[] times = time.split(":");
        if (times.length != 3) {
            return "";
        }
        if (ignoreSec == true) {
            return String.format("%s:%s", times[0], times[1]);
        }
        return time;
    }


    public boolean isNetConnected(Context context) {
        // This check and is3gConnected are instance methods, so unlike the rest they need an
        // MUtils object. This one returns true if any network, active or not, reports connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo ni : infos) {
                    if (ni.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean is3gConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // True for an active mobile network whatever its connection state.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
}
