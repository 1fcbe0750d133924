/*
 * A WnsHttpUrlConnection subtype used for https URLs; it adds only its package-private
 * constructor.
 */
package com.tencent.wns.http;

import java.net.URL;

/**
 * An https URL's connection through WNS; the request is marked https when it is sent.
 */
public class WnsHttpsUrlConnection extends WnsHttpUrlConnection {
    WnsHttpsUrlConnection(URL url) {
        super(url);
    }
}
