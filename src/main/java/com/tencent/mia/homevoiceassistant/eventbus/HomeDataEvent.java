/*
 * Carries the result of a home page data load as one event: an error code plus the banner, feature
 * and content lists, each stored by reference from the constructor with no copying or null checks.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.ContentSummary;
import jce.mia.FeatureSet;
import jce.mia.ShowItem;

public class HomeDataEvent extends AbstractEvent {

    public ArrayList<ShowItem> bannerList;
    public ArrayList<FeatureSet> featuresList;
    public ArrayList<ContentSummary> contentList;
    public int errorCode;

    public HomeDataEvent(int errorCode, ArrayList<ShowItem> bannerList, ArrayList<FeatureSet> featuresList, ArrayList<ContentSummary> contentList) {
        this.errorCode = errorCode;
        this.bannerList = bannerList;
        this.featuresList = featuresList;
        this.contentList = contentList;
    }
}
