/*
 * Glide module that shrinks the memory cache to a fraction of Glide's computed default: 70 percent
 * on devices counted as low-memory and 80 percent otherwise. applyOptions logs the memory figures
 * and installs an LruResourceCache of that size on the builder; registerComponents adds nothing.
 */
package com.tencent.mia.homevoiceassistant.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.tencent.mia.mutils.Log;

public class LimitCacheSizeGlideModule implements GlideModule {
    private static final String TAG = LimitCacheSizeGlideModule.class.getSimpleName();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        boolean isLowMemoryDevice = isLowMemoryDevice(activityManager);
        // Integer math multiplies before dividing, e.g. a 20,000,000-byte default gives 7 *
        // 20,000,000 / 10 = 14,000,000 bytes on low-memory devices and 16,000,000 otherwise. A
        // default above about 268,000,000 bytes would overflow int when multiplied by 8.
        int defaultmemory = (isLowMemoryDevice ? 7 : 8) * calculator.getMemoryCacheSize() / 10;

        Log.v(TAG, "isLowMemoryDevice = " + isLowMemoryDevice);
        Log.v(TAG, "rt.maxMemory() = " + Runtime.getRuntime().maxMemory());
        Log.v(TAG, "activityManager.getLargeMemoryClass() = " + activityManager.getLargeMemoryClass());
        Log.v(TAG, "activityManager.getMemoryClass() = " + activityManager.getMemoryClass());
        Log.v(TAG, "memoryCacheSize = " + defaultmemory + "/" +
                calculator.getMemoryCacheSize());
        LruResourceCache memoryCache = new LruResourceCache(defaultmemory);
        builder.setMemoryCache(memoryCache);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }


    private static boolean isLowMemoryDevice(ActivityManager activityManager) {
        // From API 19 the platform's low-RAM flag decides; below API 11 every device counts as
        // low-memory, and from API 11 to 18 none does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //19
            return activityManager.isLowRamDevice();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {  //11
            return true;
        }
        return false;

    }
}
