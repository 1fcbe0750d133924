/*
 * Callback that receives the position of a clicked banner item.
 */
package com.tencent.mia.widget.banner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
