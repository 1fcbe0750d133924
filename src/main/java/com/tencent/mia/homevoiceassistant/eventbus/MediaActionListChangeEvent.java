/*
 * Signals a change to a media list identified by media type and list tag. The two-argument
 * constructor leaves op at 0, resId and albumId null and saveAsAlbum false, while the six-argument
 * constructor fills every field.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class MediaActionListChangeEvent extends AbstractEvent {

    public MediaActionListChangeEvent(int mediaType, int listTag) {
        this.mediaType = mediaType;
        this.listTag = listTag;
    }

    /**
     * These are final, so every constructor must assign mediaType and listTag.
     */
    public final int mediaType;
    public final int listTag;
    public int op;
    public String resId;
    public String albumId;
    public boolean saveAsAlbum = false;

    public MediaActionListChangeEvent(int mediaType, int listTag, int op, String resId, String albumId, boolean saveAsAlbum) {
        this.mediaType = mediaType;
        this.listTag = listTag;
        this.op = op;
        this.resId = resId;
        this.albumId = albumId;
        this.saveAsAlbum = saveAsAlbum;
    }
}
