/*
 * Carries one boolean, paired, set by the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class ConfignetPairEvent extends AbstractEvent {
    public boolean paired;
    public ConfignetPairEvent(boolean paired){
        this.paired = paired;
    }
}
