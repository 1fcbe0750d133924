/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the key the auth screen seals and opens network-auth data with, made from
 * the app secret (hex of its SHA-256, first 32 characters).
 */
package cn.com.chinatelecom.account.lib.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ApiClient {

    public static String a(String appSecret) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(appSecret.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.substring(0, 32);
    }
}
