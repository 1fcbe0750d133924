/*
 * Single-method contract that each Beacon event type implements in order to send itself.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

/**
 * 对接Beacon时使用,友好化显示与Beacon的交互过程
 */
interface IBeaconEvent {
    void reportToBeacon();
}
