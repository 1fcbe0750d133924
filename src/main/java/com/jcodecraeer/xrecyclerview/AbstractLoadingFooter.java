/*
 * Contract for a loading footer that reports one of three integer states.
 */
package com.jcodecraeer.xrecyclerview;

public interface AbstractLoadingFooter {
    int STATE_LOADING = 0;
    int STATE_COMPLETE = 1;
    int STATE_NOMORE = 2;

    void setState(int state);

    int getState();
}
