/*
 * Singleton holding the two host lists. initConfig parses them from the config map, and
 * isThroughWnsConnect extracts a URL's lowercased host and checks it against both. The lists are
 * replaced as whole new objects in volatile fields, so a reader always sees one complete list,
 * never one that is still being filled.
 */
package com.tencent.wns.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Decides which HTTP URLs the app's WNS HTTP client sends through WNS: a URL goes through WNS when
 * its host matches the white list ("WnsHttpWhiteList") and not the black list
 * ("WnsHttpBlackList"), both comma-separated host suffixes ("*" for all) from the WNS config.
 * Without a white list nothing goes through WNS.
 */
public final class BlackWhiteListHelper {
    private static final BlackWhiteListHelper INSTANCE = new BlackWhiteListHelper();
    static final String WHITE_LIST_KEY = "WnsHttpWhiteList";
    static final String BLACK_LIST_KEY = "WnsHttpBlackList";

    private volatile List<String> whiteList = new ArrayList<String>();
    private volatile List<String> blackList = new ArrayList<String>();
    private volatile long wnsInitSystemTime;

    private BlackWhiteListHelper() {
    }

    public static BlackWhiteListHelper getInstance() {
        return INSTANCE;
    }

    public void setWnsInitSystemTime(long time) {
        wnsInitSystemTime = time;
    }

    public long getWnsInitSystemTime() {
        return wnsInitSystemTime;
    }

    /**
     * Reads the lists from any section of the config map.
     */
    public void initConfig(Map<String, Map<String, Object>> configMap) {
        if (configMap == null) {
            return;
        }
        // Every section is scanned and a later section overwrites an earlier one's list, so when a
        // key appears in several sections the map's iteration order decides; a list absent from
        // every section keeps its previous value.
        for (Map<String, Object> section : configMap.values()) {
            if (section == null) {
                continue;
            }
            Object white = section.get(WHITE_LIST_KEY);
            if (white != null) {
                whiteList = split(white.toString());
            }
            Object black = section.get(BLACK_LIST_KEY);
            if (black != null) {
                blackList = split(black.toString());
            }
        }
    }

    private static List<String> split(String text) {
        List<String> re = new ArrayList<String>();
        for (String s : text.split(",")) {
            // Example: " A.Example.com , ,*" gives "a.example.com" and "*"; the blank entry is
            // dropped.
            String t = s.trim().toLowerCase(Locale.US);
            if (t.length() > 0) {
                re.add(t);
            }
        }
        return re;
    }

    public boolean isThroughWnsConnect(String url) {
        String host = hostOf(url);
        if (host == null) {
            return false;
        }
        return matches(whiteList, host) && !matches(blackList, host);
    }

    private static boolean matches(List<String> list, String host) {
        for (String p : list) {
            // A suffix match needs a dot boundary: pattern example.com matches example.com and
            // a.example.com but not myexample.com.
            if ("*".equals(p) || host.equals(p) || host.endsWith("." + p)) {
                return true;
            }
        }
        return false;
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        try {
            // URI.create throws IllegalArgumentException on bad syntax, and a URL without a host
            // gives null; both make the URL not go through WNS.
            String h = java.net.URI.create(url.trim()).getHost();
            return h == null ? null : h.toLowerCase(Locale.US);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
