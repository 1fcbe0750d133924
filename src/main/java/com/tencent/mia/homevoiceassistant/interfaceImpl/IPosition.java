/*
 * Contract for any object that can report its current position as an int.
 */
package com.tencent.mia.homevoiceassistant.interfaceImpl;

public interface IPosition {
    int getCurrentPosition();
}
