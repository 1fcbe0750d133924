/*
 * Downloads one URL to a file under GlobalVariable.SAVE and reports the outcome to a
 * DataLoadListener. doInBackground takes params[0] as the URL and params[1] as the path appended
 * to SAVE. It fills a MessageResult with errorStatus 0 after a complete copy, or 1 when offline or
 * when the response code is not 200, and onPostExecute hands that result to the listener.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.cyvelix.api.DataLoadListener;
import com.cyvelix.model.GlobalVariable;
import com.cyvelix.model.MessageResult;
import com.cyvelix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileAsyncTask extends AsyncTask<String, Integer, MessageResult> {

    private DataLoadListener linstener;

    private Context mContext;

    public FileAsyncTask(Context mContext, DataLoadListener linstener) {
        super();
        this.linstener = linstener;
        this.mContext = mContext;
    }

    @Override
    protected MessageResult doInBackground(String... params) {
        MessageResult result = new MessageResult();
        // No connection is attempted when Utils.isNetworkUable reports false.
        if (!Utils.isNetworkUable(mContext)) {
            result.setErrorStatus(1);
        } else {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    // SAVE and params[1] are joined by plain string concatenation, so one of them
                    // must supply the separator.
                    File file = new File(GlobalVariable.SAVE + params[1]);
                    //文件不存在时先创建父目录
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();

                    // FileOutputStream truncates an existing file, so a repeat download overwrites
                    // it; data is copied in 1024-byte chunks until read returns -1.
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    fos.flush();
                    fos.close();
                    result.setErrorStatus(0);
                    is.close();
                } else {
                    result.setErrorStatus(1);
                }
            } catch (Exception e) {
                // The exception is printed, not rethrown, and the result object is still returned.
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(MessageResult result) {
        super.onPostExecute(result);
        // A null listener means nobody hears the outcome.
        if (linstener != null && result != null) {
            linstener.onLoadData(result);
        }
    }
}
