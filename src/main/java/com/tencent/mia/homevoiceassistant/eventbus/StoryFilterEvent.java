/*
 * Carries a list of story Category entries, kept by reference as passed in.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.Category;

public class StoryFilterEvent extends AbstractEvent {
    public StoryFilterEvent(ArrayList<Category> list) {
        this.list = list;
    }

    public ArrayList<Category> list;
}
