/*
 * Playlist struct with a required list of Show at tag 0, followed by optional mode, index, album
 * and follow-up fields at tags 1 to 10. writeTo writes the list and the ints unconditionally and
 * skips null optional references. readFrom reads the fields back by the same tags, using static
 * templates for the three list fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ShowList extends JceStruct
{

    public ShowList()
    {
        list = null;
        // playMode, searchMode, followUpPlayCount and section default to -1, while currentIdx
        // defaults to 0; these defaults survive decoding when their optional tags are absent.
        playMode = -1;
        searchMode = -1;
        albumIds = null;
        currentIdx = 0;
        pendingList = null;
        albumId = "";
        followUpOperation = "";
        followUpPlayCount = -1;
        followUpDuration = "";
        section = -1;
    }

    public ShowList(ArrayList<Show> listValue, int playModeValue, int searchModeValue, ArrayList<String> albumIdsValue, int currentIdxValue, ArrayList<PendingItem> pendingListValue, 
            String albumIdValue, String followUpOperationValue, int followUpPlayCountValue, String followUpDurationValue, int sectionValue)
    {
        list = null;
        playMode = -1;
        searchMode = -1;
        albumIds = null;
        currentIdx = 0;
        pendingList = null;
        albumId = "";
        followUpOperation = "";
        followUpPlayCount = -1;
        followUpDuration = "";
        section = -1;
        list = listValue;
        playMode = playModeValue;
        searchMode = searchModeValue;
        albumIds = albumIdsValue;
        currentIdx = currentIdxValue;
        pendingList = pendingListValue;
        albumId = albumIdValue;
        followUpOperation = followUpOperationValue;
        followUpPlayCount = followUpPlayCountValue;
        followUpDuration = followUpDurationValue;
        section = sectionValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // list is written without a null check because readFrom requires tag 0, so list is
        // expected to be set before serializing.
        jceoutputstream.write(list, 0);
        jceoutputstream.write(playMode, 1);
        jceoutputstream.write(searchMode, 2);
        if(albumIds != null)
        {
            jceoutputstream.write(albumIds, 3);
        }
        jceoutputstream.write(currentIdx, 4);
        if(pendingList != null)
        {
            jceoutputstream.write(pendingList, 5);
        }
        if(albumId != null)
        {
            jceoutputstream.write(albumId, 6);
        }
        if(followUpOperation != null)
        {
            jceoutputstream.write(followUpOperation, 7);
        }
        jceoutputstream.write(followUpPlayCount, 8);
        if(followUpDuration != null)
        {
            jceoutputstream.write(followUpDuration, 9);
        }
        jceoutputstream.write(section, 10);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // This is the only required tag, so a message without a Show list fails to decode. Each
        // element is rebuilt through Show.readFrom, which in turn requires its own tags 0 to 8.
        list = (ArrayList)jceinputstream.read(cache_list, 0, true);
        playMode = jceinputstream.read(playMode, 1, false);
        searchMode = jceinputstream.read(searchMode, 2, false);
        albumIds = (ArrayList)jceinputstream.read(cache_albumIds, 3, false);
        currentIdx = jceinputstream.read(currentIdx, 4, false);
        pendingList = (ArrayList)jceinputstream.read(cache_pendingList, 5, false);
        albumId = jceinputstream.readString(6, false);
        followUpOperation = jceinputstream.readString(7, false);
        // Optional int reads pass the current value as the fallback; for example, an absent tag 8
        // leaves followUpPlayCount at -1 on a fresh instance.
        followUpPlayCount = jceinputstream.read(followUpPlayCount, 8, false);
        followUpDuration = jceinputstream.readString(9, false);
        section = jceinputstream.read(section, 10, false);
    }

    public ArrayList<Show> list;
    public int playMode;
    public int searchMode;
    public ArrayList<String> albumIds;
    public int currentIdx;
    public ArrayList<PendingItem> pendingList;
    public String albumId;
    public String followUpOperation;
    public int followUpPlayCount;
    public String followUpDuration;
    public int section;
    static ArrayList<Show> cache_list;
    static ArrayList<String> cache_albumIds;
    static ArrayList<PendingItem> cache_pendingList;

    /**
     * Templates are built once per class load: a default Show, an empty string and a default
     * PendingItem, each in a one-element list, giving the stream the element types for tags 0, 3
     * and 5.
     */
    static 
    {
        cache_list = new ArrayList<Show>();
        Show show = new Show();
        cache_list.add(show);
        cache_albumIds = new ArrayList<String>();
        cache_albumIds.add("");
        cache_pendingList = new ArrayList<PendingItem>();
        PendingItem pendingitem = new PendingItem();
        cache_pendingList.add(pendingitem);
    }
}
