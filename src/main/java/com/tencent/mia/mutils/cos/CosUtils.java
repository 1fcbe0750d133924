/*
 * Static helpers for uploads: getExtensionName and md5sum describe a local file before it is sent,
 * and getMultiSign fetches the per-bucket signature over a blocking HTTP GET, so it belongs off
 * the main thread. No method throws. Failure comes back as "" or null, with a log line for md5sum
 * and getMultiSign, so callers must check the result. A system property can point the sign request
 * at another server without any change to callers.
 */
package com.tencent.mia.mutils.cos;

import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * COS upload helpers: the region end point, the remote folders, file name extension and MD5, and
 * the multi-use upload signature, which the app's sign server hands out per bucket.
 */
public final class CosUtils {
    private static final String TAG = "CosUtils";

    /** The COS region the app uploads to. */
    public static final String DEFAULT_POINT = "sh";

    /**
     * Setting (system property) that points the sign request at another server than the one the
     * app is initialised with, e.g. "http://127.0.0.1:8080".
     */
    public static final String SIGN_SERVER_PROPERTY = "mia.cos.sign.server";

    /** Remote folders: profile pictures (also feedback pictures) and alarm recordings. */
    public enum FileType {
        portrait, record
    }

    private CosUtils() {
    }

    /** The part after the last '.' of the file name, or "" when there is none. */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        // Taking the later of '/' and '\\' covers both separators, so a dot inside a folder name
        // is never taken for the extension.
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        // Example: "a.b/file" has its dot at 1, before the slash at 3, so it gives ""; "photo."
        // ends in the dot, so it gives ""; a name with no dot has dot and slash both -1, so it
        // gives ""; "photo.jpg" gives "jpg".
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /** Lower-case hex MD5 of the file's content, or null when it cannot be read. */
    public static String md5sum(String path) {
        // Reads in 8 KB chunks so a large file never has to fit in memory; try-with-resources
        // closes the stream on every path, the failing ones included.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return Md5Util.toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e(TAG, "md5sum " + path, e);
            return null;
        }
    }

    /**
     * Asks the sign server for a multi-use upload signature of the bucket:
     * GET baseUrl/cos/multisign?bucket=..., the reply body is the signature. Blocks; null on
     * failure.
     */
    public static String getMultiSign(String baseUrl, String bucket) {
        // When the property is set it wins over baseUrl; the method only gives up here when both
        // are missing.
        String server = System.getProperty(SIGN_SERVER_PROPERTY, baseUrl);
        if (server == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // Encoding the bucket keeps characters such as '&' or spaces from breaking the query
            // string.
            URL url = new URL(server + "/cos/multisign?bucket=" + URLEncoder.encode(bucket, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            // Each phase, connecting and reading, is bounded to 10 s, so the blocking call cannot
            // hang without end.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "getMultiSign http " + conn.getResponseCode());
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // Trimming drops leading and trailing whitespace, such as a final newline, so it never
            // becomes part of the signature.
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            Log.w(TAG, "getMultiSign failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early return on a non-200 reply.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
