/*
 * Pairs a group title with its list of strings, storing the given list itself rather than a copy.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

public class SmartDeviceCloudStrVO {
    public String groupTitle;
    public ArrayList<String> cloudList;

    public SmartDeviceCloudStrVO (String groupTitle, ArrayList<String> cloudStr) {
        this.groupTitle = groupTitle;
        this.cloudList = cloudStr;
    }
}
