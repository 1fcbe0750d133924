/*
 * Carries the current list of discovered pairable device infos, held by reference, so later
 * changes to that list show through.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.activity.pairdevice.MiaNsdDeviceInfo;

import java.util.List;

public class PairDeviceListChangedEvent extends AbstractEvent {

    public List<MiaNsdDeviceInfo> miaNsdDeviceInfos;

    public PairDeviceListChangedEvent(List<MiaNsdDeviceInfo> miaNsdDeviceInfos) {
        this.miaNsdDeviceInfos = miaNsdDeviceInfos;
    }
}
