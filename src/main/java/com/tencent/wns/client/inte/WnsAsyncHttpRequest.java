/*
 * Immutable pair of request kind and URL, both fixed at construction; the kind is stored as given
 * and not checked here.
 */
package com.tencent.wns.client.inte;

import java.net.URL;

/**
 * An HTTP request to be sent through WNS: its kind (0 http, 1 https) and its URL.
 */
public class WnsAsyncHttpRequest {
    private final int requestType;
    private final URL url;

    public WnsAsyncHttpRequest(int requestType, URL url) {
        this.requestType = requestType;
        this.url = url;
    }

    public int getRequestType() {
        return requestType;
    }

    public URL getUrl() {
        return url;
    }
}
