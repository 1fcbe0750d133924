/*
 * Hands out a new SecureRandom, seeded by the platform, on every call.
 */
package com.tencent.base.util;

import java.security.SecureRandom;

/**
 * Source of cryptographic randomness.
 */
public final class SecureRandomUtils {
    private SecureRandomUtils() {
    }

    public static SecureRandom createSecureRandom() {
        return new SecureRandom();
    }
}
