/*
 * Banner page holder contract: create a view, then bind position data to update it.
 */
package com.tencent.mia.widget.banner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 绑定数据，更新UI
     */
    void UpdateUI(Context context, int position, T data);
}
