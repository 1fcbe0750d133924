/*
 * Base for RecyclerView adapters whose rows are SlidingButtonViews, keeping track of the last row
 * the user touched. When a touch lands on a different row, the previously tracked row's menu is
 * closed, so at most one tracked menu stays open. A full data change closes the tracked row at
 * once and forgets it.
 */
package com.tencent.mia.homevoiceassistant.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.mutils.Log;

public abstract class BaseSlideAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>  implements SlidingButtonView.IonSlidingButtonListener{
    private final static String TAG = BaseSlideAdapter.class.getSimpleName();
    protected SlidingButtonView currentSlidingButton;

    public BaseSlideAdapter() {
        // 监听当前Adapter的数据变化
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                Log.d(TAG, "onChanged");
                super.onChanged();
                BaseSlideAdapter.this.reset();
            }
        });
    }

    @Override
    public void onMenuIsOpen(SlidingButtonView slidingButtonView) {}

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if(currentSlidingButton != null && currentSlidingButton != slidingButtonView){
            currentSlidingButton.closeMenu();
        }
        currentSlidingButton = slidingButtonView;
    }

    @Override
    public SlidingButtonView getSlideButtonView() {
        return currentSlidingButton;
    }

    /**
     * 重置状态
     */
    private void reset (){
        // The field is cleared after closing so that a later touch does not try to close a row
        // that was recycled.
        if(currentSlidingButton != null) {
            currentSlidingButton.closeMenuImmediately();
            currentSlidingButton = null;
        }
    }

}
