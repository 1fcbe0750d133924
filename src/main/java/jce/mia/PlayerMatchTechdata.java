/*
 * Holds a fifteen-field player record: name, logo URL, a boolean starting flag, eleven text
 * statistics and an int index, encoded as JCE tags 0 to 14 in field order. Only playerName and
 * logoUrl are required on read and written without null checks. The eleven statistic strings (tags
 * 3 to 13) are optional and each is left out when null, while starting and index are always
 * written. Statistics are kept as text, so numeric formatting is whatever the sender supplied.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayerMatchTechdata extends JceStruct
{

    public PlayerMatchTechdata()
    {
        playerName = "";
        logoUrl = "";
        // starting is the only boolean and defaults to true. readFrom uses it as the fallback for
        // tag 2, so on a fresh object a stream without tag 2 yields true.
        starting = true;
        playTime = "";
        score = "";
        shooting = "";
        threePoint = "";
        foulShot = "";
        rebound = "";
        steal = "";
        foul = "";
        assist = "";
        mistake = "";
        cap = "";
        index = 0;
    }

    /**
     * Each field is set to its default and then overwritten by its argument. Strings are stored as
     * given, so null statistics are allowed and are simply omitted by writeTo.
     */
    public PlayerMatchTechdata(String playerName, String logoUrl, boolean starting, String playTime, String score, String shooting, String threePoint, String foulShot, String rebound, String steal, 
            String foul, String assist, String mistake, String cap, int index)
    {
        this.playerName = "";
        this.logoUrl = "";
        this.starting = true;
        this.playTime = "";
        this.score = "";
        this.shooting = "";
        this.threePoint = "";
        this.foulShot = "";
        this.rebound = "";
        this.steal = "";
        this.foul = "";
        this.assist = "";
        this.mistake = "";
        this.cap = "";
        this.index = 0;
        this.playerName = playerName;
        this.logoUrl = logoUrl;
        this.starting = starting;
        this.playTime = playTime;
        this.score = score;
        this.shooting = shooting;
        this.threePoint = threePoint;
        this.foulShot = foulShot;
        this.rebound = rebound;
        this.steal = steal;
        this.foul = foul;
        this.assist = assist;
        this.mistake = mistake;
        this.cap = cap;
        this.index = index;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags 0 and 1 have no null guard and readFrom requires them, so playerName and logoUrl
        // must be set before writeTo.
        jceoutputstream.write(playerName, 0);
        jceoutputstream.write(logoUrl, 1);
        jceoutputstream.write(starting, 2);
        // Tags 3 to 13 are each guarded separately. A null statistic produces no bytes, and the
        // receiving readFrom treats that tag as absent.
        if(playTime != null)
        {
            jceoutputstream.write(playTime, 3);
        }
        if(score != null)
        {
            jceoutputstream.write(score, 4);
        }
        if(shooting != null)
        {
            jceoutputstream.write(shooting, 5);
        }
        if(threePoint != null)
        {
            jceoutputstream.write(threePoint, 6);
        }
        if(foulShot != null)
        {
            jceoutputstream.write(foulShot, 7);
        }
        if(rebound != null)
        {
            jceoutputstream.write(rebound, 8);
        }
        if(steal != null)
        {
            jceoutputstream.write(steal, 9);
        }
        if(foul != null)
        {
            jceoutputstream.write(foul, 10);
        }
        if(assist != null)
        {
            jceoutputstream.write(assist, 11);
        }
        if(mistake != null)
        {
            jceoutputstream.write(mistake, 12);
        }
        if(cap != null)
        {
            jceoutputstream.write(cap, 13);
        }
        // index is always written, even when 0, so tag 14 is present in every encoded record.
        jceoutputstream.write(index, 14);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 and 1 are read as required, so JCE rejects a record missing either name or logo
        // URL.
        playerName = jceinputstream.readString(0, true);
        logoUrl = jceinputstream.readString(1, true);
        // The current starting value is the fallback, so a missing tag 2 does not reset a value
        // already set.
        starting = jceinputstream.read(starting, 2, false);
        // readString takes no fallback argument, so unlike the boolean and int reads, the string
        // fields' current values are not offered as fallbacks for absent tags 3 to 13.
        playTime = jceinputstream.readString(3, false);
        score = jceinputstream.readString(4, false);
        shooting = jceinputstream.readString(5, false);
        threePoint = jceinputstream.readString(6, false);
        foulShot = jceinputstream.readString(7, false);
        rebound = jceinputstream.readString(8, false);
        steal = jceinputstream.readString(9, false);
        foul = jceinputstream.readString(10, false);
        assist = jceinputstream.readString(11, false);
        mistake = jceinputstream.readString(12, false);
        cap = jceinputstream.readString(13, false);
        // index falls back to its current value (0 on a fresh object) when tag 14 is absent.
        index = jceinputstream.read(index, 14, false);
    }

    public String playerName;
    public String logoUrl;
    public boolean starting;
    public String playTime;
    public String score;
    public String shooting;
    public String threePoint;
    public String foulShot;
    public String rebound;
    public String steal;
    public String foul;
    public String assist;
    public String mistake;
    public String cap;
    public int index;
}
