/*
 * Immutable holder of ROM and app update info plus one update flag for each; unlike the other
 * events here it extends no event base class.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

import com.tencent.mia.homevoiceassistant.manager.RomOtaManager;
import com.tencent.mia.ota.upgrade.UpgradeInfo;

public class VersionEvent {
    private boolean hasAppUpdate = false;
    private boolean hasRomUpdate = false;

    private RomOtaManager.OtaInfo romInfo;
    private UpgradeInfo appInfo;

    /**
     * The flags are stored as given, not derived from whether romInfo or appInfo is null.
     */
    public VersionEvent(RomOtaManager.OtaInfo romInfo, UpgradeInfo appInfo, boolean hasAppUpdate, boolean hasRomUpdate) {

        this.romInfo = romInfo;
        this.appInfo = appInfo;
        this.hasAppUpdate = hasAppUpdate;
        this.hasRomUpdate = hasRomUpdate;
    }

    public boolean hasAppUpdate() {
        return hasAppUpdate;
    }

    public boolean hasRomUpdate() {
        return hasRomUpdate;
    }

    public RomOtaManager.OtaInfo getRomInfo() {
        return romInfo;
    }

    public UpgradeInfo getAppInfo() {
        return appInfo;
    }
}
