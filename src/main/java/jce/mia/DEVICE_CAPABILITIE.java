/*
 * Gives device capability codes as plain int constants numbered 1 to 17 with no gaps and no zero,
 * so they fit directly in int fields and compare with ==.
 */
package jce.mia;

import java.io.Serializable;

public final class DEVICE_CAPABILITIE implements Serializable {
    public static final int _DEVICE_CAPABILITIE_PowerControl = 1;
    public static final int _DEVICE_CAPABILITIE_ChannelControl = 2;
    public static final int _DEVICE_CAPABILITIE_VolumeControl = 3;
    public static final int _DEVICE_CAPABILITIE_PlaybackControl = 4;
    public static final int _DEVICE_CAPABILITIE_WindSpeedControl = 5;
    public static final int _DEVICE_CAPABILITIE_AirFlowControl = 6;
    public static final int _DEVICE_CAPABILITIE_ColorControl = 7;
    public static final int _DEVICE_CAPABILITIE_ColorNameControl = 8;
    public static final int _DEVICE_CAPABILITIE_BrightnessControl = 9;
    public static final int _DEVICE_CAPABILITIE_PercentageControl = 10;
    public static final int _DEVICE_CAPABILITIE_ThermostatControl = 11;
    /**
     * Codes 12 through 14 form a run named Sensor rather than Control, so a check that picks out
     * the Control entries by numeric range has to skip these three.
     */
    public static final int _DEVICE_CAPABILITIE_TemperatureSensor = 12;
    public static final int _DEVICE_CAPABILITIE_HumiditySensor = 13;
    public static final int _DEVICE_CAPABILITIE_PM2_5Sensor = 14;
    public static final int _DEVICE_CAPABILITIE_SceneControl = 15;
    public static final int _DEVICE_CAPABILITIE_MotionControl = 16;
    public static final int _DEVICE_CAPABILITIE_TextControl = 17;
}
