/*
 * Adaptor for methods returning Call: it hands back the given call unchanged, so the caller
 * decides how to run it.
 */
package com.tencent.voice.deviceconnector.calladaptors;

import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.CallAdaptor;

class AsyncCallAdaptor implements CallAdaptor<Call<?>> {

    @Override
    public <R> Call<R> adapt(Call<R> call) {
        return call;
    }
}
