/*
 * Static helpers with no shared state. storeImage and compressAndGenImage both write JPEG files:
 * the first at full quality, the second stepping quality down until the size limit is met. The
 * size getters decode only bounds, so no pixels are loaded.
 */
package com.tencent.mia.mutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: where pictures are stored, writing a bitmap as JPEG, compressing a picture
 * file under a size in KB, and a drawable's size without decoding it.
 */
public final class ImageFactory {
    private static final String TAG = "ImageFactory";

    private ImageFactory() {
    }

    /** The folder for pictures, ending with a separator (see {@link StoragePaths}). */
    public static String genStorePath(Context context, String subDir) {
        return StoragePaths.getPath(context, subDir);
    }

    /** Writes the bitmap as a JPEG at quality 100; false on any failure. */
    public static boolean storeImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        // Missing parent folders are created first; the mkdirs result is not checked, so a failure
        // surfaces as an IOException from the stream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // compress returns false when encoding fails; try-with-resources closes the stream
            // either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "storeImage " + path, e);
            return false;
        }
    }

    /**
     * Decodes the picture at srcPath and writes it to outPath as a JPEG of at most maxSizeKB,
     * lowering the quality step by step (down to 10). Deletes the source afterwards if asked.
     */
    public static void compressAndGenImage(String srcPath, String outPath, int maxSizeKB, boolean deleteSource) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // os.size() / 1024 is whole KB rounded down, so 100.9 KB counts as 100. Quality goes 100,
        // 90, and so on down to 10; at 10 the loop stops even if the data is still too big.
        while (os.size() / 1024 > maxSizeKB && quality > 10) {
            os.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            // Unlike storeImage, this method creates no folders, so the output folder must already
            // exist.
            out.write(os.toByteArray());
        }
        bitmap.recycle();
        // The source is deleted only after the output was written; an earlier exception leaves it
        // in place.
        if (deleteSource) {
            new File(srcPath).delete();
        }
    }

    public static int getImageWidth(Resources res, int resId) {
        return bounds(res, resId).outWidth;
    }

    public static int getImageHeight(Resources res, int resId) {
        return bounds(res, resId).outHeight;
    }

    private static BitmapFactory.Options bounds(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating a bitmap;
        // decodeResource returns null in this mode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options;
    }
}
