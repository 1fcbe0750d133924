/*
 * Supplies the log component's settings by overriding two base-class getters with fixed values:
 * log mode 3 and a constant package name.
 */
package qrom.component.config;

import qrom.component.log.QRomLogBaseConfig;

/**
 * @ingroup qrom.component.config
 * @brief 日志输出配置
 *
 */
public class QRomLogConfig extends QRomLogBaseConfig {

    public QRomLogConfig() {
    }
    
    @Override
    public int getLogMode() {
        return 3;
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mia.ota";
    }
}
