/*
 * Stand-in for the Beacon analytics SDK's start-up settings (device id and model).
 */
package com.tencent.beacon.event.open;

public class BeaconConfig {
    private final String androidID;
    private final String model;

    private BeaconConfig(Builder builder) {
        this.androidID = builder.androidID;
        this.model = builder.model;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String androidID;
        private String model;

        public Builder setAndroidID(String androidID) {
            this.androidID = androidID;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(this);
        }
    }
}
