/*
 * A single callback whose JSON string the receiver parses, checking result before reading the
 * number or the code.
 */
package cn.com.chinatelecom.account.lib.auth;

/**
 * Receives the result of CtAuth.getPreCode as a JSON string (result, msg and, on success, the
 * masked number and the access code).
 */
public interface PreCodeListener {
    void onResult(String result);
}
