/*
 * Sends one text line to a host and port on a background thread and returns the first reply line.
 * doInBackground opens the socket with retries, writes params[2], reads one line and returns it. A
 * null result fires the failure callback right there on the worker thread, while onPostExecute
 * delivers success on the UI thread. setListener must be called before execute for either callback
 * to fire.
 */
package com.tencent.mia.networkconfig.softap;

import android.os.AsyncTask;

import com.tencent.mia.mutils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class ClientAsyncTask extends AsyncTask<String, Void, String> {
    private static final String TAG = ClientAsyncTask.class.getSimpleName();
    /**
     * When null, outcomes are only logged and returned from doInBackground.
     */
    private SoftAPCommListener listener = null;

    @Override
    protected String doInBackground(String... params) {
        // Stays null if connecting fails, if the write or read throws, or if the peer closes
        // before sending a full line.
        String result = null;
        Socket socket = null;

        try {

            // retry connecting until the socket is open
            int retryTimes = 0;
            // Up to 50 attempts with a 100 ms pause each, so about five seconds of waiting plus
            // connect time before giving up. The Socket constructor either returns a connected
            // socket or throws, so socket becomes non-null only on success.
            while (retryTimes < 50) {
                try {
                    socket = new Socket(params[0], Integer.parseInt(params[1]));
                }catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                catch (NumberFormatException e) {
                    // A malformed port string in params[1] lands here on every attempt, so it uses
                    // up all 50 retries before failing.
                    e.printStackTrace();
                }

                if (socket != null &&  !socket.isClosed()) {
                    Log.e(TAG, "socket is ok retryTimes=" + retryTimes);
                    break;
                }

                try
                {
                    Thread.sleep(100);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                retryTimes += 1;
                Log.e(TAG, "socket is null? retryTimes=" + retryTimes);
            }

            if(socket == null || socket.isClosed())
            {
                Log.e(TAG, "socket is null");
                // Jumps to the outer catch, so result stays null and the failure callback runs
                // below.
                throw new IOException("socket is null");
            }
            // Blocking reads give up after 60 seconds; the timeout throws and leaves result null.
            socket.setSoTimeout(60 * 1000);
            //get the input stream
            InputStream is = socket.getInputStream();

            // get the output strem
            final PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            Log.d(TAG, "send wifi info");
            out.println(params[2]);

            // read content from the input stream
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            // Only the first line of the reply is kept.
            result = br.readLine();
            socket.close();
        }  catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers exceptions thrown mid-exchange, which skip the close inside the try.
            if(socket != null && !socket.isClosed())
            {
                try{
                    socket.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This failure report runs on the worker thread, unlike the success report in
        // onPostExecute.
        if (result == null) {
            if (listener != null) {
                listener.onSoftAPCommFailed();
            }
        }
        return result;
    }

    /**
     * doInBackground处理后的将返回数据传到UI
     */
    @Override
    protected void onPostExecute(String result) {
        Log.d(TAG, "receiv from hotspot：" + result);
        // contains("") is true for every string, so any non-null reply counts as success, and the
        // flag passed is always true here.
        if (result != null && result.contains("")) {
            if (listener != null) {
                listener.onSoftAPCommSuccess(true);
            }
        }
    }

    public void setListener(SoftAPCommListener l) {
        listener = l;
    }
}
