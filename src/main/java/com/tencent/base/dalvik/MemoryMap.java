/*
 * Turns the text of a process memory map, such as /proc/self/maps, into one MemoryMap object per
 * line. readAsMap reads the file line by line and hands each line to parse, which splits it with a
 * regular expression and converts the hex and permission fields. Lines that fail to parse are
 * logged and dropped, so the returned list may be shorter than the file. The static helpers then
 * work on that list: sortByStartAddr orders it in place and findFirst searches it by path.
 */
package com.tencent.base.dalvik;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相当于把/proc/self/maps的一行转成Java对象.
 */
public class MemoryMap {
    private static final String TAG = "MemoryMap";

    /**
     * Bit flags combined with OR into mPerms, so one int holds every letter found in the
     * permission field.
     */
    interface Perm {
        int None = 0;

        int Read = 1;

        int Write = 2;

        int Execute = 4;

        int Shared = 0x20000000;

        int Private = 0x10000000;
    }

    // start address
    private long mStartAddr = 0;

    // end address
    private long mEndAddr = 0;

    /**
     * OR of Perm flags built by parsePerm, for example Read|Execute|Private for "r-xp".
     */
    private int mPerms = 0;
    private long mOffset = 0;

    // 设备号，包含":"，默认值为"--:--"
    private String mDevice = "--:--";
    private int mInode = 0;

    // path name, 类似于.so文件名之类的
    private String mPathName = "";


    /**
     * Returns the first entry, in list order, whose path contains keyword as a substring; a null
     * list or no match gives null, so sort the list first if order matters.
     */
    public static MemoryMap findFirst(List<MemoryMap> mmapList, String keyword) {
        MemoryMap resu = null;

        if (mmapList == null) {
            return null;
        }

        for (MemoryMap map : mmapList) {
            String path = map.getPathName();
            if (path != null && path.contains(keyword)) {
                resu = map;
                break;
            }
        }

        return resu;
    }

    public static void sortByStartAddr(List<MemoryMap> mmapList) {
        if (mmapList == null) {
            return;
        }

        // Sorts the caller's list in place by start address, ascending.
        Collections.sort(mmapList, new Comparator<MemoryMap>() {
            @Override
            public int compare(MemoryMap lhs, MemoryMap rhs) {
                return Long.compare(lhs.getStartAddr(), rhs.getStartAddr());
            }
        });
    }

    public static List<MemoryMap> getSelfMap() {
        return readAsMap("/proc/self/maps");
    }

    public static List<MemoryMap> getMap(int pid) {
        return readAsMap("/proc/" + pid + "/maps");
    }


    /**
     * Never returns null: an unreadable file gives an empty list, and an error partway through
     * keeps the entries read so far.
     */
    public static List<MemoryMap> readAsMap(final String filePath) {
        List<MemoryMap> resu = new ArrayList<MemoryMap>();


        File f = new File(filePath);
        BufferedReader rd = null;

        try {
            rd = new BufferedReader(new InputStreamReader(new FileInputStream(f)));

            String line;
            while ((line = rd.readLine()) != null) {
                MemoryMap entry = parse(line);
                if (entry != null) {
                    resu.add(entry);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "fatal error reading " + f.getAbsolutePath(), ex);
        } finally {
            // Errors on close are ignored so the collected entries are still returned.
            try {
                if (rd != null) {
                    rd.close();
                }
            } catch (Exception e) {
            }
        }

        return resu;
    }


    private static MemoryMap parse(final String mmapFileLine) {
        if (TextUtils.isEmpty(mmapFileLine)) {
            return null;
        }

        // start-end perms offset device inode pathname
        Pattern pattern = Pattern.compile("([0-9a-zA-Z]+)-([0-9a-zA-Z]+)\\s+([rwxps-]+)\\s+([0-9a-zA-Z]+)\\s+([^\\s]+)[\\s+]([^\\s]+)\\s+(.*)");
        Matcher matcher = pattern.matcher(mmapFileLine);

        // Any failure while converting fields drops only this line, not the whole read.
        if (matcher.matches() && matcher.groupCount() >= 7) {
            try {
                MemoryMap resu = new MemoryMap();
                resu.mStartAddr = parseHex(matcher.group(1));
                resu.mEndAddr = parseHex(matcher.group(2));
                resu.mPerms = parsePerm(matcher.group(3));
                resu.mOffset = parseHex(matcher.group(4));
                resu.mDevice = matcher.group(5);
                resu.mInode = (int) parseHex(matcher.group(6));
                resu.mPathName = matcher.group(7);
                return resu;
            } catch (Exception ex) {
                Log.w(TAG, "exception during parsing line = [" + mmapFileLine + "]", ex);
            }
        } else {
            Log.w(TAG, "cannot parse line = [" + mmapFileLine + "]");
        }

        return null;
    }

    /**
     * Empty input throws rather than returning zero; non-hex text or a value too large for a
     * signed long also throws from Long.parseLong. Example: "7f00a000" gives 2130747392.
     */
    private static long parseHex(String hex) throws NumberFormatException {
        if (TextUtils.isEmpty(hex)) {
            throw new NumberFormatException("Please tell me how to convert EMPTY to a number?");
        }

        return Long.parseLong(hex, 16);
    }


    // rwxp
    private static int parsePerm(final String text) {
        // Letters are matched anywhere in the text, not by position: "r-xp" yields 0x10000005, and
        // a dash adds nothing.
        int resu = Perm.None;

        if (TextUtils.isEmpty(text)) {
            return resu;
        }

        if (text.indexOf('r') >= 0) {
            resu |= Perm.Read;
        }

        if (text.indexOf('w') >= 0) {
            resu |= Perm.Write;
        }

        if (text.indexOf('x') >= 0) {
            resu |= Perm.Execute;
        }

        if (text.indexOf('s') >= 0) {
            resu |= Perm.Shared;
        }

        if (text.indexOf('p') >= 0) {
            resu |= Perm.Private;
        }

        return resu;
    }


    //
    // getters
    //
    public long getStartAddr() {
        return mStartAddr;
    }


    public long getEndAddr() {
        return mEndAddr;
    }


    public int getPerms() {
        return mPerms;
    }


    public long getOffset() {
        return mOffset;
    }


    public String getDevice() {
        return mDevice;
    }


    public int getInode() {
        return mInode;
    }


    public String getPathName() {
        return mPathName;
    }
}
