/*
 * A single callback for the page outcome; implementations must accept a null string as well as
 * JSON.
 */
package cn.com.chinatelecom.account.lib.auth;

/**
 * Receives the result of the QR-code login and "my" pages as a JSON string (result, msg), or
 * null when no page could be opened.
 */
public interface CtListener {
    void onCallBack(String result);
}
