/*
 * Carries a list of wake-up word strings with an error code; the list is kept by reference, so a
 * null argument stays null.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

public class WakeupWordListEvent extends AbstractEvent {
    public ArrayList<String> wordsList = null;
    public int errorCode;

    public WakeupWordListEvent(ArrayList<String> wordsList, int errorCode) {
        this.wordsList = wordsList;
        this.errorCode = errorCode;
    }
}
