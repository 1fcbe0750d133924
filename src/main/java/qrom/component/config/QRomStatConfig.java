/*
 * Gives the statistics component fixed settings by overriding two base-class getters: app version
 * "1.0" and a constant package name.
 */
package qrom.component.config;

import qrom.component.statistic.QRomStatBaseConfig;

public class QRomStatConfig  extends QRomStatBaseConfig {

    public QRomStatConfig(){

    }

    @Override
    public String getAppVersion() {
        return "1.0";
    }

    @Override
    public String getAppPackageName() {
        return "com.tencent.mia.ota";
    }
}
