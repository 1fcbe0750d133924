/*
 * Loads native libraries by name through the system loader and reports whether the device has a
 * 64-bit ABI.
 */
package com.tencent.base.os;

import android.os.Build;

/**
 * Loads the library's native code.
 */
public final class Native {

    /**
     * A native library that could not be prepared or loaded.
     */
    public static class NativeException extends RuntimeException {
        public NativeException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }

    private Native() {
    }

    /**
     * Loads lib{libName}.so from the app's library folders.
     *
     * @param libName   the library's name without "lib" and ".so"
     * @param buildName the name of the library set it was built in (informational)
     * @return whether it loaded
     */
    public static boolean prepareLibForBuildAndLoad(String libName, String buildName) {
        try {
            // loadLibrary maps libName to lib{libName}.so and searches the app's library paths.
            // buildName is not used.
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            // Throwable is caught because a missing library throws UnsatisfiedLinkError, which is
            // an Error, not an Exception.
            return false;
        }
    }

    /**
     * Whether the device runs a 64-bit ABI, so that a 64-bit copy is worth trying.
     */
    public static boolean needTryToLoad64bitSo() {
        // The array is empty on devices that have only 32-bit ABIs, which gives false.
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        return abis != null && abis.length > 0;
    }
}
