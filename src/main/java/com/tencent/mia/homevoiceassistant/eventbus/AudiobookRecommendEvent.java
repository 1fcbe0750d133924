/*
 * Holds two AlbumBriefVO lists, banners then recommendations, stored by reference. There is no
 * error-code field, so the receiver gets only the list contents.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.AlbumBriefVO;

import java.util.ArrayList;

/**
 * Audiobook banners and recommendations
 */

public class AudiobookRecommendEvent extends AbstractEvent {

    public ArrayList<AlbumBriefVO> bannerList;
    public ArrayList<AlbumBriefVO> recommendList;
    public AudiobookRecommendEvent(ArrayList<AlbumBriefVO> bannerList,
                               ArrayList<AlbumBriefVO> recommendList) {
        this.bannerList = bannerList;
        this.recommendList = recommendList;
    }
}
