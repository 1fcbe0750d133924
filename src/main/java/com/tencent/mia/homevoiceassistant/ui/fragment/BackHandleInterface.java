/*
 * Implemented by the host activity to receive the fragment that has just started.
 */
package com.tencent.mia.homevoiceassistant.ui.fragment;

//用于传递被操作的fragment
public interface BackHandleInterface
{
    void setSelectedFragment(BackHandleFragment backHandledFragment);
}
