/*
 * Carries one image URL for a singer, stored as passed.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class SingerImgEvent extends AbstractEvent {
    public String url;
    public SingerImgEvent(String url){
        this.url = url;
    }

}
