/*
 * Sends Wi-Fi configuration text to a device reached over its hotspot, on whatever thread runs
 * this Runnable. run() first binds the process to a Wi-Fi network on Android M and later, then
 * retries up to 50 times to connect, trying port 10000 (new protocol) before the configured port
 * (old protocol). On the old protocol it sends the text as one plain line. On the new one it reads
 * a short header, then sends either a two-byte prefix plus Base64 of the DES-encrypted text, keyed
 * by the hotspot SSID, or the word "null". One reply line is read, both sockets are closed, and
 * the listener is told the result along with which protocol was used.
 */
package com.tencent.mia.networkconfig.softap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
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

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SoftAPCommRunnable implements Runnable{

    private final static String TAG = SoftAPCommRunnable.class.getSimpleName();
    private SoftAPCommListener listener = null;
    private String serverIP = null;
    private String serverPort = null;
    private String sendWifiInfo = null;
    private String hotspotSsid = null;
    private Context context = null;
    /**
     * Overwritten by run() according to which socket connected, then passed to
     * onSoftAPCommSuccess.
     */
    private boolean isNewVersion = true;    //默认使用新协议

    public SoftAPCommRunnable(Context context, String serverIP, String serverPort, String sendWifiInfo, String hotspotSsid, SoftAPCommListener listener) {
        this.listener = listener;
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.sendWifiInfo = sendWifiInfo;
        this.hotspotSsid = hotspotSsid;
        this.context = context;
    }
    /**
     * Binds only when the active network is Wi-Fi, choosing the first Wi-Fi entry from
     * getAllNetworks so later sockets go over it rather than mobile data. Returns false for no
     * active network, a non-Wi-Fi active network or any exception. Below M it returns true without
     * binding anything.
     */
    private boolean bindProcessToWifiNetwork(Context context) {
        if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.M){
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            try {
                Network network = manager.getActiveNetwork();
                if (network == null)
                    return false;
                NetworkInfo networkInfo = manager.getNetworkInfo(network);
                if (null == networkInfo)
                    return false;

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Network[] networks = manager.getAllNetworks();
                    for (Network net : networks) {
                        if (manager.getNetworkInfo(net).getType() == ConnectivityManager.TYPE_WIFI){
                            // 将进程绑定到Wi-Fi网络
                            manager.bindProcessToNetwork(net);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }else{
            return true;
        }
    }


    /**
     * 加密
     *
     * @param datasource 数据源
     * @param password   密钥
     */
    private byte[] encode(byte[] datasource, String password) throws Exception {
        // A null key or null data yields null instead of throwing.
        if(password == null || datasource == null) return null;
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec takes the first 8 key bytes and throws InvalidKeyException when fewer than 8
        // are given, so an SSID under 8 UTF-8 bytes makes run() report failure.
        DESKeySpec desKey = new DESKeySpec(password.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKey);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{});
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] bytes = cipher.doFinal(datasource);
        return bytes;
    }

    /**
     * Reverses encode with the same key derivation; null input again returns null.
     */
    public  byte[] decode(byte[] src, String password) throws Exception {
        if(password == null || src == null) return null;
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(password.getBytes("UTF-8"));

// 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{});
        cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
        byte[] bytes = cipher.doFinal(src);
        return bytes;
    }

    /**
     * 与热点设备交换配网数据
     */
    @Override
    public void run() {
        String res = null;
        Socket socket = null;
        Socket newSocket = null;
        try {
            // Thrown here so the outer catch runs and, with res still null, the finally block
            // reports failure.
            if(serverIP == null || serverPort == null || sendWifiInfo == null) {
                throw new IOException("comm param is null");
            }
            bindProcessToWifiNetwork(context);
            // 最多重试50次，新旧协议任一端口连通即停止
            int i = 0;
            // Each pass may block about 3 s per reachability check, so a pass with both ports down
            // can take roughly 6 s; i only advances when the old-protocol socket is also missing.
            while (i < 50) {
                try {
                    if(TextUtils.isEmpty(serverIP)) {
                        serverIP = "";
                    }
                    if(isIpReachable(serverIP, 3000))  {
                        newSocket = new Socket(serverIP, 10000);
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

                try {
                    // A new-protocol connection wins: the loop stops before the old port is tried
                    // in that pass.
                    if (newSocket != null && !newSocket.isClosed()) {
                        Log.e(TAG, "socket is ok retryTimes=" + i);
                        break;
                    }

                    if(isIpReachable(serverIP, 3000))  {
                        // A non-numeric serverPort throws NumberFormatException, caught below and
                        // counted as a failed pass.
                        socket = new Socket(serverIP, Integer.parseInt(serverPort));
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

                if (socket == null || socket.isClosed()) {
                    i++;
                    Log.e(TAG, "socket is null? retryTimes=" + i);
                } else {
                    Log.e(TAG, "socket is ok retryTimes=" + i);
                    break;
                }
            }


            InputStream inputStream = null;
            PrintWriter out = null;

            // After the loop at most one socket is open, because the loop exits as soon as either
            // connects.
            if(socket != null && !socket.isClosed()) {
                //旧版配网协议
                isNewVersion = false;//用于回调给上层sdk
                // A reply slower than 60 s throws SocketTimeoutException, which ends in the
                // failure callback.
                socket.setSoTimeout(60 * 1000);
                socket.setTcpNoDelay(true);
                inputStream = socket.getInputStream();
                out = new PrintWriter(socket.getOutputStream(), true);
                Log.d(TAG, sendWifiInfo);
                out.println(sendWifiInfo);

                // Half-closing the output marks the end of the request, so the device can answer
                // before the first reply line is read.
                socket.shutdownOutput();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                res = br.readLine();
                socket.close();
            }else if(newSocket != null && !newSocket.isClosed()){
                //经过识别，是新版本配网设备，采用新版配网协议
                isNewVersion = true;//用于回调给上层sdk
                newSocket.setSoTimeout(60 * 1000);
                newSocket.setTcpNoDelay(true);
                inputStream = newSocket.getInputStream();
                out = new PrintWriter(newSocket.getOutputStream(), true);
                // A single read of up to 8 bytes may return fewer. A return of -1 gives readBytes
                // + read = -1, which is under 2 and leads to the "null" reply.
                byte[] newSocket_readByte = new byte[8];
                int readBytes = 0;
                int length = newSocket_readByte.length - readBytes;
                int read = inputStream.read(newSocket_readByte, readBytes, length);
                if(read == -1){
                    Log.d(TAG, "read=-1");
                }
                if(readBytes + read >= 2){
                    byte hight = newSocket_readByte[0];
                    byte link = newSocket_readByte[1];

                    // Example: a header of {1, 0, ...} gives hight=1, link=0 and selects the
                    // encrypted format; {0, 5} falls to "null".
                    if(hight >= 1 && link >= 0){
                        byte[] data = new byte[]{1, 0};//协议版本前缀
                        byte[] dataFront = null;
                        byte[] data64_old = encode(sendWifiInfo.getBytes("UTF-8"), hotspotSsid);
                        // Base64.DEFAULT inserts line breaks every 76 characters and ends with a
                        // newline, and println then adds its own line separator.
                        byte[] data64 = Base64.encode(data64_old, Base64.DEFAULT);

                        dataFront = new byte[data64.length + 2];
                        System.arraycopy(data, 0, dataFront, 0, 2);
                        System.arraycopy(data64, 0, dataFront, 2, data64.length);
                        // Bytes 1 and 0 are valid one-byte UTF-8 characters, so the prefix
                        // survives the conversion to String unchanged.
                        String send = new String(dataFront, "UTF-8");
                        Log.d(TAG, "send=" + send + "len=" + send.length());
                        out.println(send);
                    }else{
                        //不支持新协议，直接发"null"
                        out.println("null");
                    }
                }else{
                    //不支持新协议，直接发"null"
                    out.println("null");
                }
                // Same half-close and single-line read as the old protocol.
                newSocket.shutdownOutput();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                res = br.readLine();
                newSocket.close();
            }else {
                Log.e(TAG, "socket is null");
                // Reached when neither port connected within 50 passes.
                throw new IOException("socket is null");
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Both sockets are closed again here so a socket left open by an exception is
                // still released; closing an already closed socket does nothing.
                if (null != socket)
                    socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (null != newSocket)
                    newSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != res) {
                Log.d(TAG, "receiv from hotspot：" + res);
            } else {
                Log.d(TAG, "receiv from hotspot：null");
            }

            // contains("") is true for every string, so any non-null reply counts as success;
            // failure means no line was read, including after any exception.
            if (null != res && res.contains("")) {
                if (null != listener)
                    listener.onSoftAPCommSuccess(isNewVersion);
            } else {
                if (null != listener)
                    listener.onSoftAPCommFailed();
            }

        }
    }
    /**
     * Reads the first two bytes as a big-endian 16-bit value, e.g. {0x01, 0x02} gives 258. The
     * 0xFF00 mask removes sign extension, so {(byte)0xFF, 0x10} gives 65296.
     */
    private int bytesToInt(byte[] bytes) {
        int addr = bytes[1] & 0xFF;
        addr |= ((bytes[0] << 8) & 0xFF00);
        return addr;
    }
    /**
     * Resolves the host and uses InetAddress.isReachable with a timeout in milliseconds.
     * Resolution failures and other exceptions give false instead of propagating.
     */
    private  boolean isIpReachable(String ip, int timeout) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            if (address.isReachable(timeout)) {
                return true;
            } else {
                return false;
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
}
