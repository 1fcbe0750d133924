/*
 * Receives WNS push batches, Base64-decodes each payload and forwards the decoded bytes to the
 * owning service's WanByteCallback as incoming request messages.
 */
package com.tencent.mia.wns;

import android.util.Base64;
import android.util.Log;

import com.tencent.wns.client.data.PushData;
import com.tencent.wns.client.ipc.PushReceiver;

import java.io.UnsupportedEncodingException;

public class WnsPushReceiver extends PushReceiver {
    private static final String TAG = WnsPushReceiver.class.getSimpleName();

    private final WnsServiceImpl service;

    public WnsPushReceiver(WnsServiceImpl service) {
        this.service = service;
    }

    @Override
    public boolean onPushReceived(PushData[] pushDatas) {
        for (PushData pushData : pushDatas) {
            byte[] data = pushData.getData();
            try {
                // The payload arrives as UTF-8 Base64 text, and only the decoded bytes reach the
                // callback.
                String base64 = new String(data, "UTF-8");
                Log.v(TAG, "onPushReceived " + new String(data));
                byte[] decode = Base64.decode(base64.getBytes(), Base64.DEFAULT);
                service.getCallback().onMessageRequestRecv(decode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reports the batch as handled once the loop completes.
        return true;
    }
}
