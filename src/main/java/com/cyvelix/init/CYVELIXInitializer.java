/*
 * Configures the org.support.imageloader package from a Context. ResourceIDFinder is initialised
 * first, then a g is built from drawable IDs looked up by name plus fixed flags,
 * ImageScaleType.EXACTLY and Bitmap.Config.RGB_565, and an h is built from that g and two numbers
 * and handed to e_2.a().a.
 */
package com.cyvelix.init;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvelix.utils.ResourceIDFinder;

import org.support.imageloader.core.assist.ImageScaleType;
import org.support.imageloader.core.e_2;
import org.support.imageloader.core.g;
import org.support.imageloader.core.h;

/**
 * SDK初始化类
 *
 */
public class CYVELIXInitializer {
    /**
     * 初始化
     * @param context 上下文
     */

    public static void initialize(Context context) {
        try {
            // Must run before the getResDrawableID lookups below, which resolve names through it.
            ResourceIDFinder.init(context);
            g defaultOptions = new g.a()
                    .b(ResourceIDFinder.getResDrawableID("kf5_image_loading"))
                    .c(ResourceIDFinder.getResDrawableID("kf5_image_loading_failed"))
                    .a(ResourceIDFinder.getResDrawableID("kf5_image_loading"))
                    .b(true)
                    .d(true)
                    .a(true)
                    .a(ImageScaleType.EXACTLY)
                    .c(true)
                    .a(Bitmap.Config.RGB_565)
                    .a();

            // The first number, 10 * 1024 * 1024, evaluates to 10,485,760.
            h config = new h.a(context)
                    .a(defaultOptions)
                    .a(10 * 1024 * 1024)
                    .b(30)
                    .a();
            e_2.a().a(config);
        } catch (Exception e) {
            // Every exception is printed and swallowed, so initialize never throws; a failure
            // before the e_2 call means that call never happens.
            e.printStackTrace();
        }
    }
}
