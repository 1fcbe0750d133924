/*
 * Builds URLs whose connections come from WnsHttpURLStreamHandler, wraps them into
 * WnsAsyncHttpRequest, and offers an HttpClient adapter. The adapter turns each Apache request
 * into a WNS URL connection: it copies method, headers and body, then asks for the response code
 * and copies status, headers and the whole body back into an in-memory BasicHttpResponse. The
 * handler overloads run the plain execute and then release the entity whatever the handler does.
 */
package com.tencent.wns.http;

import com.tencent.wns.client.inte.WnsAsyncHttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Entry points of HTTP through WNS: URLs whose connections send the request as a WNS transfer
 * (WnsHttpUrlConnection), and an HttpClient that does the same.
 */
public final class HttpUtil {
    private HttpUtil() {
    }

    public static URL createWnsHttpUrl(String url) throws MalformedURLException {
        // A null context and an explicit handler mean the URL's openConnection is served by
        // WnsHttpURLStreamHandler rather than the default handler for its scheme.
        return new URL(null, url, WnsHttpURLStreamHandler.getInstance());
    }

    public static WnsAsyncHttpRequest createWnsAsyncHttpRequest(int requestType, String requestUrl)
            throws MalformedURLException {
        // Invalid URLs fail here with MalformedURLException before any request object exists.
        return new WnsAsyncHttpRequest(requestType, createWnsHttpUrl(requestUrl));
    }

    public static HttpClient createHttpClient() {
        return new WnsTunnelHttpClient();
    }

    /**
     * Sockets can't be carried over WNS's request/response channel, so this is the plain socket
     * factory: connections made with it go directly to their host.
     */
    public static SocketFactory getWnsSocketFactory() {
        return PlainSocketFactory.getSocketFactory();
    }

    /**
     * An HttpClient that sends each request through a WNS URL connection.
     */
    private static final class WnsTunnelHttpClient implements HttpClient {
        /**
         * Params are kept for callers, but the request path here never reads them.
         */
        private final HttpParams params = new BasicHttpParams();

        @Override
        public HttpParams getParams() {
            return params;
        }

        @Override
        public ClientConnectionManager getConnectionManager() {
            // There is no connection manager: each execute opens its own WNS URL connection, so
            // callers get null here.
            return null;
        }

        @Override
        public HttpResponse execute(HttpUriRequest request) throws IOException {
            // The overloads without a target or context all funnel into the four-argument execute.
            return execute(null, request, (HttpContext) null);
        }

        @Override
        public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
            return execute(null, request, context);
        }

        @Override
        public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
            return execute(target, request, (HttpContext) null);
        }

        @Override
        public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
            String uri = request.getRequestLine().getUri();
            String url = (target != null && !uri.startsWith("http")) ? target.toURI() + uri : uri;
            HttpURLConnection conn = (HttpURLConnection) createWnsHttpUrl(url).openConnection();
            conn.setRequestMethod(request.getRequestLine().getMethod());
            for (Header h : request.getAllHeaders()) {
                // addRequestProperty keeps repeated header names instead of replacing them.
                conn.addRequestProperty(h.getName(), h.getValue());
            }
            if (request instanceof HttpEntityEnclosingRequest) {
                HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
                if (entity != null) {
                    // Output must be enabled before getOutputStream, and the body is written
                    // before the response is asked for.
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    entity.writeTo(os);
                    os.flush();
                }
            }
            int code = conn.getResponseCode();
            // The status line always says HTTP/1.1, whatever version the connection used.
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
            Map<String, List<String>> headers = conn.getHeaderFields();
            if (headers != null) {
                for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                    // HttpURLConnection keys the status line under null, so that entry and null
                    // value lists are skipped.
                    if (e.getKey() == null || e.getValue() == null) {
                        continue;
                    }
                    for (String v : e.getValue()) {
                        response.addHeader(e.getKey(), v);
                    }
                }
            }
            InputStream in = conn.getInputStream();
            // The body is read fully into memory, so the returned entity is repeatable and needs
            // no open connection.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            response.setEntity(new ByteArrayEntity(body.toByteArray()));
            return response;
        }

        @Override
        public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException {
            // Each handler overload runs the matching plain execute with the same arguments.
            return handle(execute(request), handler);
        }

        @Override
        public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context)
                throws IOException {
            return handle(execute(request, context), handler);
        }

        @Override
        public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler)
                throws IOException {
            return handle(execute(target, request), handler);
        }

        @Override
        public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler,
                             HttpContext context) throws IOException {
            return handle(execute(target, request, context), handler);
        }

        private static <T> T handle(HttpResponse response, ResponseHandler<? extends T> handler) throws IOException {
            try {
                return handler.handleResponse(response);
            } catch (ClientProtocolException e) {
                throw e;
            } finally {
                // The entity is consumed in finally, after the handler returns or throws.
                EntityUtils.consumeQuietly(response.getEntity());
            }
        }
    }
}
