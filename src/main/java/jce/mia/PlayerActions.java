/*
 * Holds player capability flags and a list of switchable play-mode codes, encoded as JCE tags 0 to
 * 6. Every boolean defaults to true and every tag is optional on read. Only the list is skipped on
 * write, and only when it is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PlayerActions extends JceStruct
{

    public PlayerActions()
    {
        // Defaults are true, and readFrom passes each current value as its fallback. For example,
        // a stream missing tag 2 leaves nextable true on a fresh object.
        minibarDisplayable = true;
        lastable = true;
        nextable = true;
        hasProgress = true;
        hasLyricsPage = true;
        switchablePlayModes = null;
        animationDisplayable = true;
    }

    /**
     * Arguments replace the defaults one for one. switchablePlayModes is stored by reference, so
     * later changes to the caller's list alter what writeTo emits.
     */
    public PlayerActions(boolean minibarDisplayable, boolean lastable, boolean nextable, boolean hasProgress, boolean hasLyricsPage, ArrayList<Integer> switchablePlayModes, 
            boolean animationDisplayable)
    {
        this.minibarDisplayable = true;
        this.lastable = true;
        this.nextable = true;
        this.hasProgress = true;
        this.hasLyricsPage = true;
        this.switchablePlayModes = null;
        this.animationDisplayable = true;
        this.minibarDisplayable = minibarDisplayable;
        this.lastable = lastable;
        this.nextable = nextable;
        this.hasProgress = hasProgress;
        this.hasLyricsPage = hasLyricsPage;
        this.switchablePlayModes = switchablePlayModes;
        this.animationDisplayable = animationDisplayable;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(minibarDisplayable, 0);
        jceoutputstream.write(lastable, 1);
        jceoutputstream.write(nextable, 2);
        jceoutputstream.write(hasProgress, 3);
        jceoutputstream.write(hasLyricsPage, 4);
        // A null list produces no tag 5, and the receiver then treats the mode list as absent.
        if(switchablePlayModes != null)
        {
            jceoutputstream.write(switchablePlayModes, 5);
        }
        // Tags go out in ascending order, the same order readFrom reads them. Tag 6 still follows
        // tag 5 even when the list is skipped.
        jceoutputstream.write(animationDisplayable, 6);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        minibarDisplayable = jceinputstream.read(minibarDisplayable, 0, false);
        lastable = jceinputstream.read(lastable, 1, false);
        nextable = jceinputstream.read(nextable, 2, false);
        hasProgress = jceinputstream.read(hasProgress, 3, false);
        hasLyricsPage = jceinputstream.read(hasLyricsPage, 4, false);
        // The list is decoded with cache_switchablePlayModes as its template, which gives it
        // Integer elements.
        switchablePlayModes = (ArrayList)jceinputstream.read(cache_switchablePlayModes, 5, false);
        animationDisplayable = jceinputstream.read(animationDisplayable, 6, false);
    }

    static 
    {
        // The single 0 element is only a sample for the element type; the JCE reader needs at
        // least one entry to learn it.
        cache_switchablePlayModes = new ArrayList<>();
        PlayerActions.cache_switchablePlayModes.add(Integer.valueOf(0));
    }

    static ArrayList<Integer> cache_switchablePlayModes;
    public boolean minibarDisplayable;
    public boolean lastable;
    public boolean nextable;
    public boolean hasProgress;
    public boolean hasLyricsPage;
    public ArrayList<Integer> switchablePlayModes;
    public boolean animationDisplayable;
}
