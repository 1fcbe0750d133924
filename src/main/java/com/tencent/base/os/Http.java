/*
 * Sends one HTTP request and reports only the status code. The proxy is chosen explicitly: the
 * given host and port, or no proxy at all. The response body is read and thrown away. Any failure
 * gives -1.
 */
package com.tencent.base.os;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Plain HTTP requests for the WNS library (log upload).
 */
public final class Http {

    /** How a request reaches the server. */
    public enum HttpProxyMode {
        NeverTry, Direct, ViaProxy
    }

    /**
     * An HTTP proxy. Default is the system's one (the http.proxyHost/http.proxyPort properties),
     * the carrier WAP gateway on such networks.
     */
    public static class HttpProxy {
        /**
         * Reads the system properties on each call, so later changes take effect; a missing
         * proxyHost makes doRequest connect directly.
         */
        public static final HttpProxy Default = new HttpProxy(null, 0) {
            @Override
            public String getHost() {
                return System.getProperty("http.proxyHost");
            }

            @Override
            public int getPort() {
                try {
                    // Port 80 when the property is missing or not a number.
                    return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
                } catch (NumberFormatException e) {
                    return 80;
                }
            }
        };

        private final String host;
        private final int port;

        public HttpProxy(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }
    }

    private Http() {
    }

    /**
     * Sends the request and returns the HTTP status, or -1 when it could not be sent.
     *
     * @param hostName the Host header to send, or null for the URL's own host
     */
    public static int doRequest(String url, String method, byte[] data, boolean followRedirects,
                                HttpProxy proxy, int connectTimeout, int readTimeout, String hostName) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            // A proxy whose host is null is treated like no proxy. Proxy.NO_PROXY then also
            // bypasses the default ProxySelector.
            if (proxy != null && proxy.getHost() != null) {
                conn = (HttpURLConnection) u.openConnection(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(proxy.getHost(), proxy.getPort())));
            } else {
                conn = (HttpURLConnection) u.openConnection(Proxy.NO_PROXY);
            }
            conn.setInstanceFollowRedirects(followRedirects);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // A null method means GET.
            conn.setRequestMethod(method == null ? "GET" : method);
            if (hostName != null) {
                conn.setRequestProperty("Host", hostName);
            }
            if (data != null) {
                conn.setDoOutput(true);
                // Fixed-length mode sends a Content-Length and streams the body instead of
                // buffering it; an empty array still opens the output with length 0.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            // getResponseCode sends the request if it has not gone yet and waits for the status
            // line.
            int code = conn.getResponseCode();
            // For 4xx and 5xx, getInputStream would throw, so the error stream is read instead; it
            // may be null when there is no body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                while (in.read(buf) > 0) {
                    // drain so the connection can be reused
                }
                in.close();
            }
            return code;
        } catch (Exception e) {
            // Any failure, including a malformed URL, a timeout or a refused connection, is
            // reported as -1 without the cause.
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static boolean isSuccess(int statusCode) {
        // Only 200 counts as success; 204, redirects when followRedirects is false, and -1 all
        // give false.
        return statusCode == HttpURLConnection.HTTP_OK;
    }
}
