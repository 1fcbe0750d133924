package com.tencent.mia.homevoiceassistant.interfaceImpl;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.OnScrollListener the app's lists extend; callers override onScrolled or
 * onScrollStateChanged.
 */
public class IOnScrollListener extends RecyclerView.OnScrollListener {
}
