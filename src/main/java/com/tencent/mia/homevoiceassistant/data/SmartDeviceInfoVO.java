/*
 * Flattens an AppSmartDeviceInfo record, taking most fields from its baseInfo. It also expands the
 * cmdJson string into cloudList, one SmartDeviceCloudStrVO per top-level JSON key with that key's
 * array values as strings.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;
import java.util.Iterator;

import jce.mia.AppSmartDeviceInfo;
import jce.mia.DeviceOptionalItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartDeviceInfoVO implements BaseVO<AppSmartDeviceInfo> {
    public String name;
    public String id;
    public int type;
    public int status ;// 设备状态
    public String iconUrl;
    public String bossDeviceId;
    public String providerId;//提供者id
    public String providerName;//提供者名称
    public String position;
    public boolean isMiaPosition = false;
    public String bossDeviceName;
    public int isReachable = 0;
    /**
     * Holds the record's own list, not a copy.
     */
    public ArrayList<DeviceOptionalItem> optionalItems;
    public String capabilitieJson;
    public String cmdJson;
    /**
     * Filled only by parseJson, by appending.
     */
    public ArrayList<SmartDeviceCloudStrVO> cloudList = new ArrayList<>();

    /**
     * A record with a null baseInfo throws a NullPointerException. Because cloudList is appended
     * to, parsing twice into one instance repeats its groups.
     */
    @Override
    public SmartDeviceInfoVO parseFrom(AppSmartDeviceInfo tdo) {
        id = tdo.baseInfo.id;
        name = tdo.baseInfo.name;
        type = tdo.baseInfo.type;
        status = tdo.baseInfo.status;
        iconUrl = tdo.iconUrl;
        bossDeviceId = tdo.baseInfo.bossDeviceId;
        providerId = tdo.baseInfo.providerId;
        providerName = tdo.baseInfo.providerName;
        position = tdo.baseInfo.position;
        isMiaPosition = tdo.baseInfo.isMiaPosition;

        bossDeviceName = tdo.baseInfo.bossDeviceName;
        isReachable = tdo.baseInfo.isReachable;
        optionalItems = tdo.optionalItems;
        capabilitieJson = tdo.capabilitieJson;
        cmdJson = tdo.cmdJson;
        parseJson(tdo.cmdJson);
        return this;
    }

    /**
     * Expects a JSON object whose every value is an array. For example, {"on":["a","b"]} adds
     * group "on" with the items a and b. On a JSONException parsing stops silently, keeping the
     * groups already added. Group order follows the JSONObject's key iteration.
     */
    private void parseJson(String cmdJson) {
        try {
            JSONObject json = new JSONObject(cmdJson);
            Iterator<String> keyIterator = json.keys();
            while (keyIterator.hasNext()) {
                String next = keyIterator.next();
                JSONArray array = json.getJSONArray(next);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                cloudList.add(new SmartDeviceCloudStrVO(next, list));
            }
        } catch (JSONException e) {
        }
    }
}
