/*
 * Configures the WUP component by overriding two base-class getters: forced test runs are switched
 * off and the package name is constant.
 */
package qrom.component.config;

import qrom.component.wup.QRomWupBaseConfig;

/**
 * QRom WUP的配置
 *
 */
public class QRomWupConfig extends QRomWupBaseConfig {

    public QRomWupConfig() {
    }

    @Override
    public boolean isRunTestForced(){
    	return false;
    }

    @Override
    public String getAppPackageName(){
        return "com.tencent.mia.ota";
    }

}
