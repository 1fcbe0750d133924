/*
 * Retrofit service with one POST call that sends a CommAppUpgradeReq as the request body and
 * yields a CommAppUpgradeResp. The returned Call does no network work until it is executed or
 * enqueued.
 */
package com.tencent.mia.homevoiceassistant.manager.ota;

import com.tencent.mia.homevoiceassistant.manager.ota.bean.CommAppUpgradeReq;
import com.tencent.mia.homevoiceassistant.manager.ota.bean.CommAppUpgradeResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OtaInterface {
    @POST("/tafrpc/OTA/UpgradeServerV2/UpgradeObj/checkCommAppUpgrade")
    public Call<CommAppUpgradeResp> checkCommAppUpgrade(@Body CommAppUpgradeReq req);
}
