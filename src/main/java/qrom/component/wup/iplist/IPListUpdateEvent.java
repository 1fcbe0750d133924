/*
 * Holds one RunEnvType, set once by the constructor and only readable afterwards because no setter
 * exists.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.base.RunEnvType;

public class IPListUpdateEvent {
    private RunEnvType mUpdateEnvType;

    public RunEnvType getUpdateEnvType() {
        return this.mUpdateEnvType;
    }

    public IPListUpdateEvent(RunEnvType envType) {
        this.mUpdateEnvType = envType;
    }
}
