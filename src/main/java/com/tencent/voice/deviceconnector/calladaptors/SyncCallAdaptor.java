/*
 * Fallback adaptor for non-parameterized return types: the method's value is whatever
 * call.execute() returns, and an InterruptedException propagates to the caller.
 */
package com.tencent.voice.deviceconnector.calladaptors;

import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.CallAdaptor;

class SyncCallAdaptor implements CallAdaptor<Object> {

    @Override
    public <R> R adapt(Call<R> call) throws InterruptedException {
        return call.execute();
    }
}
