/*
 * Contract for a header whose height is driven between a minimum and maximum, reporting collapse
 * progress.
 */
package com.jcodecraeer.xrecyclerview;

public interface CoordinateHeaderListener {
    void setTopAndBottom(float offset, float height);

    float getHeaderHeight();

    float getMinHeight();

    float getMaxHeight();

    void calculateProgress(float nowHeight);

    void onProgressChange(float progress);
}
