/*
 * Factory contract whose single method returns a holder instance.
 */
package com.tencent.mia.widget.banner.holder;

public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();
}
