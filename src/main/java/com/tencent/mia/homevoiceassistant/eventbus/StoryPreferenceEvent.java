/*
 * Holds a list of Category entries for story preferences; the constructor keeps the passed list
 * reference.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.Category;

public class StoryPreferenceEvent extends AbstractEvent {
    public StoryPreferenceEvent(ArrayList<Category> list) {
        this.list = list;
    }

    public ArrayList<Category> list;
}
