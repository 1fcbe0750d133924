/*
 * Builds RxJava chains that upload a local file to Tencent COS. Static init stores the sign
 * service URL and app id, which from() uses to create a task with its own COSClient. getUploadTask
 * returns a cold CosObservable that, on subscribe, checks parameters, fetches a signature and
 * emits one UploadBean. zip and compressImage each add a map step that rewrites the bean's source,
 * and uploadObservable flat-maps the bean into a putObject request whose listener callbacks end
 * the subscriber.
 */
package com.tencent.mia.mutils.cos;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.mia.mutils.ImageFactory;
import com.tencent.mia.mutils.MUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeMap;
import rx.plugins.RxJavaHooks;

public class MiaCosUploadTask {

    private static final String TAG = "MiaCosUploadTask";
    /**
     * Static and shared by all tasks; init must run before from(), which copies url and passes
     * appid to the client at that moment.
     */
    private static String url;
    private static String appid;
    private String miaBaseUrl;

    private Context context;
    private COSClient cosClient;

    private MiaCosUploadTask(Context context) {
        this.context = context;
    }

    public static void init(String tmpurl, String tmpappid) {
        url = tmpurl;
        appid = tmpappid;
    }

    public static MiaCosUploadTask from(Context appContext) {
        MiaCosUploadTask tmpTask = new MiaCosUploadTask(appContext);
        tmpTask.miaBaseUrl = url;
        // A new instance always has cosClient null here, so every from() call builds its own
        // client.
        if (tmpTask.cosClient == null) {
            COSConfig tmpConfig = new COSConfig();
            tmpConfig.setEndPoint(CosUtils.DEFAULT_POINT);
            tmpTask.cosClient = new COSClient(appContext, appid, tmpConfig, null);
        }
        return tmpTask;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so any missing value fails the check.
     */
    private static boolean checkParams(String source, String destName, String bucket, String cosPath) {
        if (TextUtils.isEmpty(source) ||
                TextUtils.isEmpty(destName) ||
                TextUtils.isEmpty(bucket) ||
                TextUtils.isEmpty(cosPath)) {
            return false;
        } else {
            return true;
        }
    }

    public CosObservable getUploadTask(final String source, final String destName, final String bucket, final String path) {

        // Nothing runs until subscription, and each subscriber repeats the checks and the signing.
        return CosObservable.createObservable(context, new Observable.OnSubscribe<UploadBean>() {
            @Override
            public void call(final Subscriber<? super UploadBean> subscriber) {
                Log.d(TAG, "getUploadTask Observable call");
                if (!checkParams(source, destName, bucket, path)) {
                    subscriber.onError(new Exception("MiaCosUploadTask miss params"));
                    return;
                }

                // The signature is fetched on the subscribing thread; a null or empty result ends
                // the stream with onError.
                String sign = CosUtils.getMultiSign(miaBaseUrl, bucket);

                if (sign == null || TextUtils.isEmpty(sign)) {
                    subscriber.onError(new Exception("MiaCosUploadTask sign failure"));
                    return;
                }

                UploadBean bean = new UploadBean();
                bean.cosClient = cosClient;
                bean.bucket = bucket;
                bean.destName = destName;
                bean.destPath = path;
                bean.source = source;
                bean.sign = sign;

                // An exception thrown by a downstream onNext is routed to onError, and onCompleted
                // is then skipped.
                try {
                    subscriber.onNext(bean);
                } catch (Throwable e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public static class CosObservable extends Observable<UploadBean> {
        private Context context;

        protected CosObservable(Context context, OnSubscribe<UploadBean> f) {
            super(f);
            // Stores the application context, which the map steps use for getExternalCacheDir.
            this.context = context.getApplicationContext();
        }

        public static CosObservable createObservable(Context context, OnSubscribe<UploadBean> f) {
            // Passing f through RxJavaHooks.onCreate applies registered plugin hooks, as
            // Observable.create would, while keeping the CosObservable type so zip, compressImage
            // and uploadObservable stay chainable.
            return new CosObservable(context, RxJavaHooks.onCreate(f));
        }

        public CosObservable zip(final boolean delete) {
            // OnSubscribeMap subscribes to this observable and applies the function to each bean,
            // so steps run in chain order, e.g. zip before uploadObservable.
            return createObservable(context, new OnSubscribeMap<UploadBean, UploadBean>(this, new Func1<UploadBean, UploadBean>() {
                @Override
                public UploadBean call(UploadBean uploadBean) {
                    File sourceFile = new File(uploadBean.source);
                    // The millisecond timestamp keeps archive names apart; e.g. source log.txt
                    // becomes log.txt.<millis>.zip in the external cache dir.
                    File zipSourceFile = new File(context.getExternalCacheDir(), sourceFile.getName() + "." + System.currentTimeMillis() + ".zip");
                    if (zipSourceFile.exists()) {
                        zipSourceFile.delete();
                    }
                    try {
                        MUtils.zip(sourceFile, zipSourceFile);
                    } catch (IOException e) {
                        // Wrapping the IOException in a RuntimeException lets the map operator
                        // deliver it as onError.
                        throw new RuntimeException(e);
                    }
                    if (delete) {
                        sourceFile.delete();
                    }
                    uploadBean.source = zipSourceFile.toString();
                    // destName gains the suffix too, so the remote key matches the archive, e.g.
                    // a.txt becomes a.txt.zip.
                    uploadBean.destName = uploadBean.destName + ".zip";
                    return uploadBean;
                }
            }));
        }

        public CosObservable compressImage(final int maxSize, final boolean deleteSource) {
            return createObservable(context, new OnSubscribeMap<UploadBean, UploadBean>(this, new Func1<UploadBean, UploadBean>() {
                @Override
                public UploadBean call(UploadBean uploadBean) {
                    // The compressed copy goes to the external cache dir, named only by the
                    // current millis, and later steps upload from there.
                    String compressPath = context.getExternalCacheDir() + "/" + System.currentTimeMillis();
                    try {
                        ImageFactory.compressAndGenImage(uploadBean.source, compressPath, maxSize, deleteSource);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    uploadBean.source = compressPath;
                    return uploadBean;
                }
            }));
        }

        public Observable<PutObjectResult> uploadObservable(final boolean deleteAfterUpload) {
            // flatMap returns a plain Observable, so zip and compressImage must be chained before
            // this call.
            return flatMap(new Func1<UploadBean, Observable<PutObjectResult>>() {
                @Override
                public Observable<PutObjectResult> call(final UploadBean uploadBean) {
                    Observable<PutObjectResult> tmpObservable = Observable.create(new Observable.OnSubscribe<PutObjectResult>() {
                        @Override
                        public void call(final Subscriber<? super PutObjectResult> subscriber) {
                            PutObjectRequest tmpRequest = new PutObjectRequest();
                            tmpRequest.setBucket(uploadBean.bucket);
                            tmpRequest.setCosPath("/" + uploadBean.destPath + "/" + uploadBean.destName);
                            tmpRequest.setSrcPath(uploadBean.source);
                            tmpRequest.setInsertOnly("0");
                            tmpRequest.setSign(uploadBean.sign);
                            tmpRequest.setListener(new IUploadTaskListener() {
                                @Override
                                public void onProgress(COSRequest cosRequest, long l, long l1) {

                                }

                                @Override
                                public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                                    // Cancel and failure both end the stream with onError; failure
                                    // carries the SDK's message.
                                    subscriber.onError(new Exception("onCancel"));
                                }

                                @Override
                                public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                                    try {
                                        // If the SDK returns a different result type, the failed
                                        // cast is caught and sent to onError.
                                        subscriber.onNext((PutObjectResult) cosResult);
                                    } catch (Throwable e) {
                                        subscriber.onError(e);
                                        return;
                                    }
                                    // The local file is deleted only on success and only after
                                    // onNext has returned.
                                    if (deleteAfterUpload)
                                        new File(uploadBean.source).delete();
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                                    subscriber.onError(new Exception(cosResult.msg));
                                }
                            });
                            Log.d(TAG, "putObject");
                            // The subscriber is ended only from the listener callbacks above, not
                            // from this method.
                            uploadBean.cosClient.putObject(tmpRequest);
                        }
                    });
                    return tmpObservable;
                }
            });
        }
    }

    /**
     * Carries one upload through the chain; the map steps change this same object instead of
     * copying it.
     */
    public static class UploadBean {
        public String bucket;
        public String destName;
        public String destPath;
        public String source;
        public String sign;
        /**
         * Private, yet uploadObservable can read it, since nested classes share access within the
         * outer class.
         */
        private COSClient cosClient;
    }
}
