/*
 * Sends the SDK's HTTP requests through one shared okHttpClient. Results go either to an
 * HttpRequestCallBack or, for IM uploads, into a SocketConnectMessage handed to c.a().d.
 * getInstance must be called first, because it creates okHttpClient, which every request method
 * uses. Most public methods ask NewSDKInterface for a URL, then use sendGetRequest (common params
 * appended to the query) or sendPostRequest (caller params merged with common params), both ending
 * in deliveryResult. Uploads build multipart bodies instead, downloadFile streams a response to
 * disk, and releaseResource clears both statics so the next getInstance rebuilds them.
 */
package com.cyvelix.internet;

import android.content.Context;
import android.text.TextUtils;

import com.zaldarix.api.FileDownLoadCallBack;
import com.zaldarix.model.FilePath;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.Upload;
import com.cyvelix.internet.subscriber.Subscriber;
import com.cyvelix.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.support.event.c;
import org.support.okhttp.e;
import org.support.okhttp.f;
import org.support.okhttp.logging.HttpLoggingInterceptor;
import org.support.okhttp.o;
import org.support.okhttp.q;
import org.support.okhttp.s;
import org.support.okhttp.t;
import org.support.okhttp.u;
import org.support.okhttp.w;
import org.support.okhttp.x;
import org.support.okhttp.y;
import org.support.v4.b.a;

public class HttpRequestManager {

    private static HttpRequestManager httpRequestManager;//网络请求管理类

    /**
     * Assigned only inside getInstance. It is null before the first getInstance call and again
     * after releaseResource, and any request method called then throws a NullPointerException.
     */
    private static u okHttpClient;//okhttp请求实体

    private HttpRequestManager() {
    }

    public static HttpRequestManager getInstance(Context context) {
        // Double-checked creation. Only the first caller's context is kept, inside the
        // HttpInterceptor, and later contexts are ignored until releaseResource clears the
        // instance.
        if (httpRequestManager == null) {
            synchronized (HttpRequestManager.class) {
                if (httpRequestManager == null) {
                    httpRequestManager = new HttpRequestManager();
                    //网络调试请求Logger提供者
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                            .a(HttpLoggingInterceptor.Level.NONE);
                    // Logging level NONE, the 15-second value given with TimeUnit.SECONDS, the
                    // HttpInterceptor and TrustSSLContext's socket factory are set once here and
                    // stay in force for every later request.
                    okHttpClient = new u.a()
                            .a(logging)
                            .a(15L, TimeUnit.SECONDS)
                            .b(new HttpInterceptor(context))
                            .a(TrustSSLContext.getSSLSocketFactory())
                            .a();
                }
            }
        }
        return httpRequestManager;
    }

    /**
     * Copies the common POST params from HttpRequestParams into the caller's own map, so that map
     * is changed and a common key replaces a caller value with the same key. For example, caller
     * {a,b} plus common {b,c,d} gives four Params. A null map is replaced by a new instance of a.
     */
    private Param[] map2Params(Map<String, String> params, Context context) {
        if (null == params) {
            params = new a<String, String>();
        }
        params.putAll(HttpRequestParams.getPostParams(context));
        // The array is sized after the merge, and index fills it in the map's iteration order.
        Param[] temp = new Param[params.size()];
        int index = 0;
        for (Map.Entry<String, String> eachEntry : params.entrySet()) {
            temp[index] = new Param(eachEntry.getKey(), eachEntry.getValue());
            index++;
        }
        return temp;
    }

    /**
     * Each pair is passed to formEncodingBuilder in array order, so null params add nothing.
     */
    private w buildPostRequest(String url, Param[] params) {
        if (params == null) {
            params = new Param[0];
        }
        o.a formEncodingBuilder = new o.a();
        for (Param param : params) {
            formEncodingBuilder.a(param.key, param.value);
        }
        o requestBody = formEncodingBuilder.a();
        return new w.a().a(url).a(requestBody).a();
    }

    /**
     * onStart runs synchronously on the caller's thread before okHttpClient.a is called. onFailure
     * receives only the exception's message. onSuccess receives the string from response.f().f(),
     * with nothing else in the response checked first.
     */
    private void deliveryResult(w request, final HttpRequestCallBack callback) {
        if (callback != null) {
            callback.onStart();
        }
        okHttpClient.a(request).a(new f() {
            @Override
            public void onFailure(e call, final IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(e call, y response) throws IOException {
                if (callback != null) {
                    callback.onSuccess(response.f().f());
                }
            }
        });
    }

    /**
     * Ticket creation and reply post the caller's map, which map2Params extends with the common
     * params.
     */
    public void sendCreateTicketRequest(Context context, Map<String, String> params, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.createOrder(context);
        sendPostRequest(context, actionName, params, callBack);
    }

    public void sendReplyTicketRequest(Context context, Map<String, String> params, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.replyOrder(context);
        sendPostRequest(context, actionName, params, callBack);
    }

    /**
     * Ids and paging values go to NewSDKInterface, which builds the action URL; sendGetRequest
     * then appends the common params.
     */
    public void sendGetTicketReplyDetailRequest(Context context, String ticketId, int page, int size, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getOrderReplyDetail(ticketId, page, size, context);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendGetTicketCategoriesListRequest(Context context, int page, int size, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getOrderCategoriesList(context, page, size);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendSearchDocumentRequest(Context context, String content, HttpRequestCallBack callBack) {
        // URLEncoder.encode without a charset uses the platform default encoding for the search
        // text.
        String actionName = NewSDKInterface.getSearchDocument(URLEncoder.encode(content), context);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendGetTicketForumListRequest(Context context, int page, int size, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getOrderForumsList(context, page, size);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendGetTicketForumByIDRequest(Context context, String ticketId, int page, int size, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getOrderForumsById(ticketId, page, size, context);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendGetTicketPostListRequest(Context context, int page, int size, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getAllPostsList(context, page, size);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendGetTicketPostByIDRequest(Context context, String ticketId, int page, int size, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getOrderPostById(ticketId, page, size, context);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendGetPostDetailRequest(Context context, String ticketId, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getPostDetail(ticketId, context);
        sendGetRequest(context, actionName, callBack);
    }

    /**
     * Subscriber is accepted where sendGetRequest expects an HttpRequestCallBack, so Subscriber
     * must be one.
     */
    public void sendGetTicketListRequest(Context context, int page, int size, Subscriber callBack) {
        String actionName = NewSDKInterface.getOrderList(context, page, size);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendGetTicketAttributeRequest(Context context, String field, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getOrderAttribute(context, field);
        sendGetRequest(context, actionName, callBack);
    }

    public void sendInitIMUserRequest(Context context, Map<String, String> params, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getInitIMUserApi(context);
        sendPostRequest(context, actionName, params, callBack);
    }


    /**
     * Null params mean only the common params from HttpRequestParams are posted.
     */
    public void sendInitUserInfoRequest(Context context, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getInitTicketUserApi(context);
        sendPostRequest(context, actionName, null, callBack);
    }

    public void sendSavePushTokenRequest(Context context, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.saveToken(context);
        sendPostRequest(context, actionName, null, callBack);
    }

    public void sendDeletePushTokenRequest(Context context, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.deleteToken(context);
        sendPostRequest(context, actionName, null, callBack);
    }

    public void sendGetCustomFieldRequest(Context context, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getCustomerField(context);
        sendGetRequest(context, actionName, callBack);
    }

    /**
     * Multipart upload under the field name upload, with the common params as extra parts;
     * callBack is driven by deliveryResult exactly as for plain requests.
     */
    public void uploadAttachment(Context context, File file, HttpRequestCallBack callBack) {
        Param[] uploadParams = map2Params(null, context);
        w request = buildMultipartFormRequest(NewSDKInterface.uploadAttachment(context), "upload", file, uploadParams);
        deliveryResult(request, callBack);
    }

    /**
     * Image uploads use field name filename and report through deliveryUploadResult, which deletes
     * the file afterwards and posts status 1600.
     */
    public void IMImageUploadAttachment(Context context, File file, Upload upload, String tag) {
        String url = NewSDKInterface.getUploadAttachmentAPI(context);
        buildUploadAttachmentRequest(context, url, "filename", file, upload, tag);
    }

    /**
     * Voice uploads post status 2100 instead of calling a callback. On failure the message object
     * holds only upload_tag and error -1; on a response it is the server JSON with upload_tag
     * added.
     */
    public void IMVoiceUploadAttachment(Context context, final File file, final String tag) {
        Param[] uploadParams = map2Params(null, context);
        w request = buildMultipartFormRequest(NewSDKInterface.getUploadAttachmentAPI(context), "filename", file, uploadParams);
        okHttpClient.a(request).a(new f() {
            @Override
            public void onFailure(e call, IOException e) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("upload_tag", tag);
                    jsonObject.put("error", -1);
                    SocketConnectMessage socketConnectMessage = new SocketConnectMessage();
                    socketConnectMessage.setStatus(2100);
                    socketConnectMessage.setObject(jsonObject.toString());
                    c.a().d(socketConnectMessage);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onResponse(e call, y response) throws IOException {
                try {
                    String json = response.f().f();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // When data has both url and type, the file is renamed to
                        // FilePath.SAVE_RECORDER with the MD5 of url plus .amr as its name. After
                        // a successful rename the old path is empty, so the delete only removes
                        // the file if the rename failed.
                        if (data.has("url") && data.has("type")) {
                            String url = data.getString("url");
                            String md5Url = MD5Utils.GetMD5Code(url);
                            File oldFile = new File(FilePath.SAVE_RECORDER, md5Url + ".amr");
                            file.renameTo(oldFile);
                            file.delete();
                        }
                    }
                    // Also reached when data lacks url or type, so every parseable response is
                    // posted; a parse failure is only printed and nothing is posted.
                    jsonObject.put("upload_tag", tag);
                    SocketConnectMessage socketConnectMessage = new SocketConnectMessage();
                    socketConnectMessage.setStatus(2100);
                    socketConnectMessage.setObject(jsonObject.toString());
                    c.a().d(socketConnectMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param fileName 文件名
     */
    public void downloadFile(final String url, final String saveDir, final String fileName, final FileDownLoadCallBack FileCallBack) {
        // Plain request with no common params added.
        w request = new w.a().a(url).a();
        okHttpClient.a(request).a(new f() {

            // Empty, so FileCallBack hears nothing when the request fails.
            @Override
            public void onFailure(e call, IOException e) {
            }

            @Override
            public void onResponse(e call, y response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.f().c();
                    final File file = new File(saveDir, fileName);
                    // Parent directories are made only when the target does not yet exist;
                    // FileOutputStream then truncates any existing file.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 下载成功后回调文件名
                    if (FileCallBack != null) {
                        // Runs only after every byte is written and flushed, before the streams
                        // close in finally, and on whatever thread invokes onResponse.
                        FileCallBack.onResult(fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed even when the copy throws; each may still be null if
                    // opening failed.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void sendGetIMUnReadMessageCount(Context context, int page, int size, HttpRequestCallBack callBack) {
        String actionName = NewSDKInterface.getImMessageCount(context, page, size);
        sendGetRequest(context, actionName, callBack);
    }

    /**
     * Each param becomes a part headed form-data; name="key" holding its value, and the file part,
     * if any, comes last with a MIME type from guessMimeType. With pic upload and file a.jpg, the
     * file header reads: form-data; name= upload;  filename="a.jpg".
     */
    private w buildMultipartFormRequest(String url, String pic, File file, Param[] params) {
        params = validateParam(params);
        t.a requestBody = new t.a();
        requestBody.a(t.e);
        if (null != params && params.length > 0) {
            for (Param param : params) {
                requestBody.a(q.a("Content-Disposition", "form-data; name=\"" + param.key+"\""),
                        x.a(null, param.value));
            }
        }
        if (file != null) {
            String filename = file.getName();
            x body = x.a(s.a(guessMimeType(filename)), file);
            requestBody.a(q.a("Content-Disposition", "form-data; name= " + pic + ";  filename=\"" + filename + "\""),
                    body);
        }
        t tBody = requestBody.a();
        return new w.a().a(url).a(tBody).a();
    }

    /**
     * Maps null to an empty array so the loop can run without a null check.
     */
    private Param[] validateParam(Param[] params) {
        if (params == null)
            return new Param[0];
        else
            return params;
    }

    /**
     * 根据文件的后缀名，获得文件类型
     */
    private String guessMimeType(String filename) {
        // Looks up the content type by file name in the platform FileNameMap, for example
        // photo.jpg gives image/jpeg; a name the table does not know falls back to
        // application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(filename);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream"; // */* 未知类型
        }
        return contentTypeFor;
    }

    private void sendPostRequest(Context context, String actionName, Map<String, String> params, HttpRequestCallBack callBack) {
        Param[] httpParams = map2Params(params, context);
        w request = buildPostRequest(actionName, httpParams);
        deliveryResult(request, callBack);
    }

    private void sendGetRequest(Context context, String actionName, HttpRequestCallBack callBack) {
        String param = HttpRequestParams.getCommunalParams(context);
        // Only '&' is added, so actionName must already carry a '?' query part; x?page=1 becomes
        // x?page=1& followed by the common params.
        String url = actionName + "&" + param;
        w request = new w.a().a(url).a();
        deliveryResult(request, callBack);
    }

    private void buildUploadAttachmentRequest(Context context, String uploadUrl, String fileName, File file, final Upload upload, final String tag) {
        Param[] uploadParams = map2Params(null, context);
        final w request = buildMultipartFormRequest(uploadUrl, fileName, file, uploadParams);
        deliveryUploadResult(file, request, upload, tag);
    }

    /**
     * The file is deleted in both outcomes, so the caller's file does not outlive the upload.
     */
    private void deliveryUploadResult(final File file, w request, final Upload upload, final String tag) {
        okHttpClient.a(request).a(new f() {

            @Override
            public void onFailure(e call, IOException e) {
                try {
                    if (file != null)
                        file.delete();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", -1);
                    jsonObject.put("upload_tag", tag);
                    SocketConnectMessage socketConnectMessage = new SocketConnectMessage();
                    socketConnectMessage.setStatus(1600);
                    socketConnectMessage.setObject(jsonObject.toString());
                    c.a().d(socketConnectMessage);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onResponse(e call, y response) throws IOException {
                try {
                    String json = response.f().f();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("url") && data.has("type")) {
                            String url = data.getString("url");
                            String type = data.getString("type");
                            // url is stored on upload when either url or type is non-empty; type
                            // is read only for this check.
                            if ((!TextUtils.isEmpty(url) || !TextUtils.isEmpty(type)) && upload != null) {
                                upload.setUrl(url);
                            }
                        }
                    }
                    // A JSON parse failure above skips both this delete and the message, leaving
                    // the file in place and posting nothing.
                    if (file != null)
                        file.delete();
                    jsonObject.put("upload_tag", tag);
                    SocketConnectMessage socketConnectMessage = new SocketConnectMessage();
                    socketConnectMessage.setStatus(1600);
                    socketConnectMessage.setObject(jsonObject.toString());
                    c.a().d(socketConnectMessage);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * The next getInstance builds a new manager and okHttpClient, and that call's context goes
     * into the new HttpInterceptor.
     */
    public static void releaseResource(){
        okHttpClient = null;
        httpRequestManager = null;
    }

}
