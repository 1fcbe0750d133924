/*
 * Keeps the session id of the current near-field pairing for the NFC converter. The instance
 * registers itself on the default EventBus when constructed and updates pid and sid from each
 * PairEvent. getSid returns 0 before any pairing and after an unpair event.
 */
package com.tencent.mia.homevoiceassistant.manager.network.protocol;

import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.miaconnectprotocol.near.NearFieldConverterFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NfcProtocolProviderImpl  implements NearFieldConverterFactory.NfcProtocolProvider{
    private long pid = 0;
    private long sid = 0;
    public NfcProtocolProviderImpl(){
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPairEvent(PairEvent event){
        // An unpaired event resets both ids to 0 instead of keeping the last pairing's values.
        if(event.paired) {
            pid = event.pid;
            sid = event.sid;
        } else {
            pid = 0;
            sid = 0;
        }
    }

    @Override
    public long getSid() {
        return sid;
    }
}
