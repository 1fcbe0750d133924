/*
 * Callbacks for the upgrade flow, one per outcome, each passing a single boolean flag.
 */
package com.tencent.mia.ota.upgrade;

/**
 * Events of the app upgrade check and download.
 */
public interface UpgradeStateListener {
    void onUpgradeFailed(boolean b);

    void onUpgradeSuccess(boolean b);

    void onUpgradeNoVersion(boolean b);

    void onUpgrading(boolean b);

    void onDownloadCompleted(boolean b);
}
