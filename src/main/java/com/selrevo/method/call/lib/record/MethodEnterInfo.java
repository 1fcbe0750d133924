/*
 * Record that adds the result and the run time to the base record; toString puts them on their own
 * lines after the base text.
 */
package com.selrevo.method.call.lib.record;

/**
 * Record of an instrumented method that was entered and left: also keeps its result and how long
 * it ran (ms).
 */
public class MethodEnterInfo extends MethodInfo {

    /**
     * Time the method ran, in milliseconds, as shown by toString.
     */
    public long mCost;
    public Object mResult;

    @Override
    public String toString() {
        return super.toString() +
                "\nresult:" + mResult +
                "\ncost:" + mCost + "ms";
    }
}
