/*
 * Delivers Wi-Fi credentials to a device hotspot over TCP and keeps polling until stopped.
 * startComm runs doCommToHotspotTask on a Timer thread every second after a two-second delay. Each
 * run pings serverIP, tries port 10000 and the configured port, exchanges one message on each
 * socket that connects, and reports success or failure to the listener. On port 10000 the device
 * first sends a version header, then receives a version prefix plus the credentials DES-encrypted
 * with the hotspot SSID as key and Base64-encoded. Polling continues after a result until stopComm
 * is called.
 */
package com.tencent.mia.networkconfig.softap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import com.tencent.mia.mutils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SoftAPComm {
    private static final String TAG = SoftAPComm.class.getSimpleName();

    private SoftAPCommListener listener = null;
    private String serverIP = null;
    private int serverPort = 8080;
    /**
     * Port for the versioned exchange; the constructor port carries only the plain-text exchange.
     */
    private int serverNewPort = 10000;
    private String sendWifiInfo = null;
    private String hotspotSsid = null;
    private Context context = null;
    /**
     * Ends up false whenever the plain-text socket connected, because that exchange runs second in
     * each pass.
     */
    private boolean isNewVersion = true;

    private Timer mCommToHotspotTimer = null;
    private TimerTask mCommToHotspotTask = null;

    /**
     * On API 23 and later, when the active network is Wi-Fi, binds the whole process to the first
     * other network in getAllNetworks and returns true. It returns false with no active network, a
     * non-Wi-Fi active network, no other network, or an exception. Below API 23 it does nothing
     * and returns true.
     */
    private boolean bindProcessToWifiNetwork(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        ConnectivityManager mConnManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Network netForWifi = mConnManager.getActiveNetwork();
            if (netForWifi == null) {
                return false;
            }

            NetworkInfo netInfo = mConnManager.getNetworkInfo(netForWifi);
            if (netInfo == null) {
                return false;
            }

            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Network[] networks = mConnManager.getAllNetworks();
                for (Network net : networks) {
                    if (!net.equals(netForWifi)) {
                        mConnManager.bindProcessToNetwork(net);
                        return true;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private byte[] encode(byte[] src, String encryKey) throws Exception {
        if (encryKey == null || src == null)
            return null;

        byte[] tempKey;
        SecretKey securekey;

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec needs at least 8 key bytes, so short keys are padded on the right with
        // spaces; for example, a 5-character SSID gets 3 spaces. Only the first 8 bytes become the
        // key.
        if( encryKey.length() < 8)
        {
            StringBuilder StringB = new StringBuilder(encryKey);
            for(int i = 0 ;i<8-encryKey.length();i++)
            {
                StringB.append(" ");
            }
            encryKey = StringB.toString();
        }
        DESKeySpec deskeySpec = new DESKeySpec(encryKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        securekey = keyFactory.generateSecret(deskeySpec);//生成的key

        IvParameterSpec ivv = new IvParameterSpec(new byte[] {});

        cipher.init(Cipher.ENCRYPT_MODE, securekey,  ivv);
        byte[] raw = cipher.doFinal(src);
        return raw;
    }

    /**
     * Uses the same cipher and key derivation as encode but does not pad the key, so the key must
     * already be at least 8 UTF-8 bytes or DESKeySpec throws.
     */
    public byte[] decode(byte[] src, String encryKey) throws Exception {
        if (encryKey == null || src == null)
            return null;

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec deskeySpec = new DESKeySpec(encryKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(deskeySpec);//生成的key

        IvParameterSpec ivv = new IvParameterSpec(new byte[] {});

        cipher.init(Cipher.DECRYPT_MODE, securekey,  ivv);
        byte[] raw = cipher.doFinal(src);
        return raw;
    }

    /**
     * sIP is used for the reachability check and both ports, sPort only for the plain-text
     * exchange, and ssid also serves as the encryption key.
     */
    public SoftAPComm(Context ctx, String sIP, int sPort, String wifiInfo, String ssid, SoftAPCommListener l) {
        listener = l;
        serverIP = sIP;
        serverPort = sPort;
        sendWifiInfo = wifiInfo;
        hotspotSsid = ssid;
        context = ctx;
    }

    /**
     * Stopping first discards any previous schedule, since a TimerTask cannot be scheduled twice.
     */
    public void startComm() {
        stopCommToHotspotTimer();
        startCommToHotspotTimer(1000);
    }
    public void stopComm() {
        stopCommToHotspotTimer();
    }

    private void startCommToHotspotTimer(int period) {
        if(mCommToHotspotTimer == null) {
            mCommToHotspotTimer = new Timer();
        }
        if(mCommToHotspotTask == null) {
            mCommToHotspotTask = new TimerTask() {
                @Override
                public void run() {
                    doCommToHotspotTask();
                }
            };
        }

        if(mCommToHotspotTimer != null) {
            Log.d(TAG, "startCommToHotspotTimer");
            // Fixed-delay scheduling: the first run starts after 2 s and each later run starts
            // period ms after the previous one ends, so a run blocked on a 60 s read pushes the
            // next one back.
            mCommToHotspotTimer.schedule(mCommToHotspotTask, 2000, period);
        }
    }
    private void stopCommToHotspotTimer() {
        Log.d(TAG, "stopCommToHotspotTimer");
        if(mCommToHotspotTimer != null) {
            mCommToHotspotTimer.cancel();
            mCommToHotspotTimer = null;
        }

        if(mCommToHotspotTask != null)
        {
            mCommToHotspotTask.cancel();
            mCommToHotspotTask = null;
        }
    }

    /**
     * Any lookup or I/O error counts as unreachable.
     */
    private boolean isIpReachable(String ip, int timeoutMs) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            boolean reachable = address.isReachable(timeoutMs);

            if(reachable) {
                return true;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    private void doCommToHotspotTask() {
        Socket socket = null;
        Socket socket_new = null;
        String result = null;

        // An unreachable device makes the run a no-op: no socket is opened and no callback fires
        // until a later tick.
        boolean reachable = isIpReachable(serverIP, 1000);
        if(reachable) {
            try {
                // Both ports are tried independently, so either one, both or neither may connect.
                socket_new = new Socket(serverIP, serverNewPort);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                socket = new Socket(serverIP, serverPort);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // With neither socket connected the run ends silently.
        if (socket_new != null || socket != null) {
            try {
                //下位机有新旧两个版本，需在socket端进行兼容
                if(socket_new != null)
                {
                    isNewVersion = true;
                    socket_new.setSoTimeout(60000);//设置超时时间
                    socket_new.setTcpNoDelay(true);

                    //get the input stream
                    InputStream is = socket_new.getInputStream();

                    // get the output strem
                    final PrintWriter out = new PrintWriter(socket_new.getOutputStream(), true);
                    //第一个包需要协商版本，然后下位机才会接受网络信息包
                    byte[] deviceVersion_read = new byte[8];
                    int readLen = 0;
                    // A single read of up to 8 bytes, which may return fewer. If the device closed
                    // the connection, res is -1, readLen becomes -1 and the old-version branch is
                    // chosen below.
                    int res = is.read(deviceVersion_read, readLen, deviceVersion_read.length - readLen);
                    if (res == -1) {//这里判断设备关闭该链接
                        Log.d(TAG, "read=-1");
                    }
                    readLen += res;
                    // Bytes are signed, so a first byte of 0x80 or higher reads as negative and
                    // also selects the old path; for example, a header of 01 00 passes and 00 05
                    // does not.
                    boolean isUseOldVersion = false;
                    //旧版本不能用认证协商版本号,新版本认证协商版本应该大于等于1.0,且长度不小于2
                    if (readLen < 2 || deviceVersion_read[0] < 1 || deviceVersion_read[1] < 0) {
                        isUseOldVersion = true;
                    }
                    if (isUseOldVersion) {
                        // A device that does not negotiate a version receives the literal line
                        // null instead of credentials.
                        out.println("null");
                    } else {
                        // 版本号
                        byte[] localDeviceVersion = new byte[]{0x01, 0x00};

                        // The hotspot SSID is the key. Base64.DEFAULT output contains line breaks,
                        // including a trailing one.
                        byte[] raw = encode(sendWifiInfo.getBytes("UTF-8"), hotspotSsid);
                        byte[] data_base64 = Base64.encode(raw, Base64.DEFAULT);

                        // The frame is the two raw bytes 0x01 0x00 followed by the Base64 text.
                        // Both are ASCII, so converting to a UTF-8 String keeps them unchanged.
                        byte[] sendBuf = new byte[localDeviceVersion.length + data_base64.length];
                        System.arraycopy(localDeviceVersion, 0, sendBuf, 0, localDeviceVersion.length);
                        System.arraycopy(data_base64, 0, sendBuf, localDeviceVersion.length, data_base64.length);
                        String send = new String(sendBuf, "UTF-8");
                        Log.d(TAG, "send len=" + send.length());
                        out.println(send);
                    }

                    //输出完成没有结束符,通知下位机结束
                    socket_new.shutdownOutput();
                    // read content from the input stream
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    // The reply is the first line received after output was half-closed; a timeout
                    // or a close before any line ends leaves result null or throws.
                    result = br.readLine();
                    socket_new.close();
                }

                if(socket != null)
                {
                    // Runs even after a successful versioned exchange, overwriting result and
                    // reporting the old version.
                    isNewVersion = false;
                    socket.setSoTimeout(60000);//设置超时时间
                    socket.setTcpNoDelay(true);

                    //get the input stream
                    InputStream is = socket.getInputStream();

                    // get the output strem
                    final PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                    Log.d(TAG, "send wifi info");
                    // This exchange sends the credentials string unencrypted.
                    out.println(sendWifiInfo);

                    //输出完成没有结束符,通知下位机结束
                    socket.shutdownOutput();
                    // read content from the input stream
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    result = br.readLine();
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after exceptions thrown mid-exchange as well; closing an already closed
                // socket has no effect.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (socket_new != null) {
                    try {
                        socket_new.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if(result != null)
            {
                Log.d(TAG, "receiv from hotspot：" + result);
            }
            else
            {
                Log.d(TAG, "receiv from hotspot：null");
            }


            // contains("") is true for every string, so any received line counts as success, and a
            // null result after a connected socket reports failure.
            if (result != null && result.contains("")) {
                if (listener != null) {
                    listener.onSoftAPCommSuccess(isNewVersion);
                }
            } else {
                if (listener != null) {
                    listener.onSoftAPCommFailed();
                }
            }
        }
    }

}
