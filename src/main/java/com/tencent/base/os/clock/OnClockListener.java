package com.tencent.base.os.clock;

/**
 * Called each time a clock fires.
 */
public interface OnClockListener {
    /**
     * @return true to keep the clock running, false to cancel it
     */
    boolean onClockArrived(Clock sender);
}
