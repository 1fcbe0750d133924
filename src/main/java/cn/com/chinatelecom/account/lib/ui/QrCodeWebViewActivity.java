/*
 * Reports the QR-code page's result to its own static listener instead of the base class's,
 * clearing it when taken so that it fires once.
 */
package cn.com.chinatelecom.account.lib.ui;

import cn.com.chinatelecom.account.lib.auth.CtListener;

/**
 * The QR-code login page (CtAuth.openQrCodeLoginActivity): the web page of WebViewActivity, with
 * its own listener.
 */
public class QrCodeWebViewActivity extends WebViewActivity {
    public static CtListener ctListener;

    @Override
    protected CtListener takeListener() {
        CtListener listener = ctListener;
        ctListener = null;
        return listener;
    }
}
