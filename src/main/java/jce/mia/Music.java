/*
 * Music payload made of a list of Song entries at tag 0 plus a play mode, a search mode, three
 * long ids and an offset at tags 1 to 6. Only the list is required on read. The other tags are
 * optional, and each keeps its current value when missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Music extends JceStruct {

    public ArrayList<Song> list = null;
    public int playMode = 0;
    /**
     * These -1 defaults survive an absent optional tag. For example, a stream holding only tags 0
     * and 1 leaves searchMode, playlistId, radioId, toplistId and offset at -1 on a new instance.
     */
    public int searchMode = -1;					
    public long playlistId = -1;					
    public long radioId = -1;					
    public long toplistId = -1;				                    				
    public int offset = -1;					
    
    public Music() {		
    }

    public Music(ArrayList<Song> list, int playMode, int searchMode, long playlistId, long radioId, long toplistId, int offset) {
        this.list = list;
        this.playMode = playMode;
        this.searchMode = searchMode;
        this.playlistId = playlistId;
        this.radioId = radioId;
        this.toplistId = toplistId;
        this.offset = offset;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(list, 0);
        jos.write(playMode, 1);
        jos.write(searchMode, 2);
        jos.write(playlistId, 3);
        jos.write(radioId, 4);
        jos.write(toplistId, 5);
        jos.write(offset, 6);
    }
    
    /**
     * One-Song prototype telling the reader how to decode the list elements.
     */
    static ArrayList<Song> cache_list;
    static {
        cache_list = new ArrayList<Song>();
        Song tmp = new Song();
        cache_list.add(tmp);
    }
    
    public void readFrom(JceInputStream jis) {
        list = (ArrayList<Song>) jis.read(cache_list, 0, true);
        playMode = jis.read(playMode, 1, false);
        searchMode = jis.read(searchMode, 2, false);
        playlistId = jis.read(playlistId, 3, false);
        radioId = jis.read(radioId, 4, false);
        toplistId = jis.read(toplistId, 5, false);
        offset = jis.read(offset, 6, false);
    }
}
