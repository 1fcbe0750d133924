/*
 * Stand-in for the Tencent Cloud object storage (COS) SDK's client. A small working replacement
 * that keeps the "cloud" on this machine: putObject copies the source file, on a background
 * thread, to <store>/<appid>/<end point>/<bucket>/<cos path> and answers the file's URL
 * (file://...). The store is the folder named by the system property "cos.store.dir", or
 * "cos" in the app's files folder.
 */
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSClient {
    public static final String STORE_PROPERTY = "cos.store.dir";

    private final Context context;
    private final String appid;
    private final COSConfig config;

    public COSClient(Context context, String appid, COSConfig config, String persistenceId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appid = appid == null ? "" : appid;
        this.config = config == null ? new COSConfig() : config;
    }

    public PutObjectResult putObject(final PutObjectRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(request);
            }
        }, "cos-put").start();
        return null;
    }

    private File storeRoot() {
        String dir = System.getProperty(STORE_PROPERTY);
        return dir != null ? new File(dir) : new File(context.getFilesDir(), "cos");
    }

    private void upload(PutObjectRequest request) {
        IUploadTaskListener listener = request.getListener();
        // Only checks that a sign is present; the COS service also rejects a sign that does not
        // verify, while here any non-empty sign is accepted.
        if (request.getSign() == null || request.getSign().isEmpty()) {
            fail(request, listener, -1, "no sign");
            return;
        }
        File src = new File(request.getSrcPath() == null ? "" : request.getSrcPath());
        if (!src.isFile()) {
            fail(request, listener, -2, "source not found: " + src);
            return;
        }
        File dst = new File(new File(new File(new File(storeRoot(), appid), config.getEndPoint()),
                request.getBucket()), request.getCosPath());
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            fail(request, listener, -3, "cannot create " + parent);
            return;
        }
        long total = src.length();
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(request, done, total);
                }
            }
        } catch (IOException e) {
            dst.delete();
            fail(request, listener, -3, e.toString());
            return;
        }
        PutObjectResult result = new PutObjectResult();
        result.code = 0;
        result.msg = "SUCCESS";
        result.url = dst.toURI().toString();
        result.source_url = result.url;
        result.access_url = result.url;
        result.resource_path = request.getCosPath();
        if (listener != null) {
            listener.onSuccess(request, result);
        }
    }

    private static void fail(PutObjectRequest request, IUploadTaskListener listener, int code, String msg) {
        COSResult result = new COSResult();
        result.code = code;
        result.msg = msg;
        if (listener != null) {
            listener.onFailed(request, result);
        }
    }
}
