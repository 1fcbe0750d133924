/*
 * Wraps the linear layout pass so that an index error raised inside it is logged and the pass
 * dropped, leaving the list on screen instead of failing the whole layout.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.mutils.Log;

/**
 * LinearLayoutManager for the app's lists. The lists' data is replaced from network callbacks,
 * so a layout pass can meet an adapter whose size changed under it; that pass is dropped
 * (RecyclerView lays out again on the next notify) instead of crashing the screen.
 */
public class MiaLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "MiaLinearLayoutManager";

    public MiaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other failure inside the layout pass
            // still propagates to RecyclerView.
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
