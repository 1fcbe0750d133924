/*
 * Carries one flag telling listeners whether the music panel is collapsed.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class MusicPanelInfoEvent extends AbstractEvent {
    public boolean iscollapse;
    public MusicPanelInfoEvent(boolean iscollapse){
        this.iscollapse = iscollapse;
    }
}
