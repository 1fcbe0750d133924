/*
 * Declares ten click_search_ event names as flat compile-time string constants, which the compiler
 * copies into every reader.
 */
package com.tencent.mia.homevoiceassistant.manager.report.event;

public class SearchClickEvent {

    /**
     * The two cancel values differ only in their last segment, homepage versus moresult.
     */
    public static final String CLICK_SEARCH_CANCEL_HOMEPAGE = "click_search_cancel_homepage";
    public static final String CLICK_SEARCH_CANCEL_MORESULT = "click_search_cancel_moresult";
    public static final String CLICK_SEARCH_HISTORY = "click_search_history";
    public static final String CLICK_SEARCH_HOTWORDS = "click_search_hotwords";
    public static final String CLICK_SEARCH_CONFIRM = "click_search_confirm";
    public static final String CLICK_SEARCH_CHOOSETYPE = "click_search_choosetype";
    /**
     * These carry the same allresult and topresult segments found inside the ClickEvent.Search
     * values.
     */
    public static final String CLICK_SEARCH_ALLRESULT = "click_search_allresult";
    public static final String CLICK_SEARCH_TOPRESULT = "click_search_topresult";
    public static final String CLICK_SEARCH_MORE = "click_search_more";
    public static final String CLICK_SEARCH_TYPES = "click_search_types";
}
