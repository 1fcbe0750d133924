/*
 * Asks for programs of one album by a list of program ids, with section and size values, under JCE
 * tags 0 to 3. Unlike most sibling messages, tags 0 to 2 are required here: readFrom fails on
 * input lacking any of them, and writeTo emits all four fields with no null checks, so callers set
 * albumId and programIds.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNetfmProgramByIdReq extends JceStruct {
    /**
     * One-element sample holding an empty string, telling the decoder tag 1 is a list of strings.
     */
    static ArrayList<String> cache_programIds;
    public String albumId;
    public ArrayList<String> programIds;
    public int section;
    public int size;

    static {
        cache_programIds = new ArrayList<>();
        cache_programIds.add("");
    }

    public GetNetfmProgramByIdReq() {
        this.albumId = "";
        this.programIds = null;
        this.section = 0;
        this.size = 0;
    }

    public GetNetfmProgramByIdReq(String albumId, ArrayList<String> programIds, int section, int size) {
        this.albumId = "";
        this.programIds = null;
        this.section = 0;
        this.size = 0;
        this.albumId = albumId;
        this.programIds = programIds;
        this.section = section;
        this.size = size;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.albumId = jceInputStream.readString(0, true);
        this.programIds = (ArrayList) jceInputStream.read(cache_programIds, 1, true);
        this.section = jceInputStream.read(this.section, 2, true);
        // Only size is optional; if tag 3 is missing it keeps its current value, 0 for a new
        // object.
        this.size = jceInputStream.read(this.size, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.albumId, 0);
        jceOutputStream.write(this.programIds, 1);
        jceOutputStream.write(this.section, 2);
        jceOutputStream.write(this.size, 3);
    }
}
