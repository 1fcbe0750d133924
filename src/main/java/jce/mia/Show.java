/*
 * Serializable record for one playable item, with eighteen fields mapped to tags 0 through 17.
 * writeTo emits them in tag order and readFrom reads them back with the same numbers: tags 0 to 8
 * are required and tags 9 to 17 are optional. Both constructors start from the same defaults, and
 * the second then overwrites every field with its arguments.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Show extends JceStruct
{

    public Show()
    {
        showId = "";
        title = "";
        anchor = "";
        albumImageUrl = "";
        anchorImageUrl = "";
        playUrl = "";
        albumName = "";
        duration = 0;
        publishTime = "";
        // provider defaults to a fixed non-empty string rather than "", so a fresh instance writes
        // tag 9 even when provider is never set.
        provider = "\u4F01\u9E45FM";
        isFav = false;
        totalSections = "";
        section = 0;
        elapse = 0;
        // finish and isAlbum default to true. Because tags 14 and 17 are read as optional with the
        // current value as fallback, a decoded fresh instance keeps true when the sender omits
        // them.
        finish = true;
        mediaId = "";
        albumId = "";
        isAlbum = true;
    }

    /**
     * Every field is overwritten by its argument. writeTo writes the strings for tags 0 to 8
     * without a null check, so those arguments are expected to be non-null.
     */
    public Show(String showIdValue, String titleValue, String anchorValue, String albumImageUrlValue, String anchorImageUrlValue, String playUrlValue, String albumNameValue, int durationValue, String publishTimeValue, 
            String providerValue, boolean isFavValue, String totalSectionsValue, int sectionValue, int elapseValue, boolean finishValue, String mediaIdValue, String albumIdValue, 
            boolean isAlbumValue)
    {
        showId = "";
        title = "";
        anchor = "";
        albumImageUrl = "";
        anchorImageUrl = "";
        playUrl = "";
        albumName = "";
        duration = 0;
        publishTime = "";
        provider = "\u4F01\u9E45FM";
        isFav = false;
        totalSections = "";
        section = 0;
        elapse = 0;
        finish = true;
        mediaId = "";
        albumId = "";
        isAlbum = true;
        showId = showIdValue;
        title = titleValue;
        anchor = anchorValue;
        albumImageUrl = albumImageUrlValue;
        anchorImageUrl = anchorImageUrlValue;
        playUrl = playUrlValue;
        albumName = albumNameValue;
        duration = durationValue;
        publishTime = publishTimeValue;
        provider = providerValue;
        isFav = isFavValue;
        totalSections = totalSectionsValue;
        section = sectionValue;
        elapse = elapseValue;
        finish = finishValue;
        mediaId = mediaIdValue;
        albumId = albumIdValue;
        isAlbum = isAlbumValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags 0 to 8 are written unconditionally to match their required reads; string fields
        // after them are skipped when null.
        jceoutputstream.write(showId, 0);
        jceoutputstream.write(title, 1);
        jceoutputstream.write(anchor, 2);
        jceoutputstream.write(albumImageUrl, 3);
        jceoutputstream.write(anchorImageUrl, 4);
        jceoutputstream.write(playUrl, 5);
        jceoutputstream.write(albumName, 6);
        jceoutputstream.write(duration, 7);
        jceoutputstream.write(publishTime, 8);
        // Dropping a null string here is tolerated by readFrom, which reads tags 9, 11, 15 and 16
        // as optional.
        if(provider != null)
        {
            jceoutputstream.write(provider, 9);
        }
        jceoutputstream.write(isFav, 10);
        if(totalSections != null)
        {
            jceoutputstream.write(totalSections, 11);
        }
        jceoutputstream.write(section, 12);
        jceoutputstream.write(elapse, 13);
        jceoutputstream.write(finish, 14);
        if(mediaId != null)
        {
            jceoutputstream.write(mediaId, 15);
        }
        if(albumId != null)
        {
            jceoutputstream.write(albumId, 16);
        }
        jceoutputstream.write(isAlbum, 17);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 to 8 are required, so input lacking any of them fails to decode.
        showId = jceinputstream.readString(0, true);
        title = jceinputstream.readString(1, true);
        anchor = jceinputstream.readString(2, true);
        albumImageUrl = jceinputstream.readString(3, true);
        anchorImageUrl = jceinputstream.readString(4, true);
        playUrl = jceinputstream.readString(5, true);
        albumName = jceinputstream.readString(6, true);
        duration = jceinputstream.read(duration, 7, true);
        publishTime = jceinputstream.readString(8, true);
        provider = jceinputstream.readString(9, false);
        // For optional primitive tags the current field value is passed as the fallback, so an
        // absent tag leaves the field unchanged; for example, isFav stays false on a fresh
        // instance.
        isFav = jceinputstream.read(isFav, 10, false);
        totalSections = jceinputstream.readString(11, false);
        section = jceinputstream.read(section, 12, false);
        elapse = jceinputstream.read(elapse, 13, false);
        finish = jceinputstream.read(finish, 14, false);
        mediaId = jceinputstream.readString(15, false);
        albumId = jceinputstream.readString(16, false);
        isAlbum = jceinputstream.read(isAlbum, 17, false);
    }

    public String showId;
    public String title;
    public String anchor;
    public String albumImageUrl;
    public String anchorImageUrl;
    public String playUrl;
    public String albumName;
    public int duration;
    public String publishTime;
    public String provider;
    public boolean isFav;
    public String totalSections;
    public int section;
    public int elapse;
    public boolean finish;
    public String mediaId;
    public String albumId;
    public boolean isAlbum;
}
