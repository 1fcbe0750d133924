/*
 * Callback contract between a StatusView and whoever decides whether it may toggle.
 */
package com.tencent.mia.imagepicker.ui;

/**
 * Asked before a StatusView changes; returning false keeps its current state.
 */
public interface OnStatusChangeListener {
    boolean onStatusChange(boolean selected);
}
