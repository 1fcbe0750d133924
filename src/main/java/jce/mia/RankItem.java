/*
 * Carries a score and a who string as a JCE struct, writing the score under tag 0 and who under
 * tag 1, and reading both back as optional tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RankItem extends JceStruct
{
    public int score = 0;
    public String who = "";

    public RankItem()
    {
    }

    public RankItem(int score, String who)
    {
        this.score = score;
        this.who = who;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(score, 0);
        // A null who is skipped, so a reader sees tag 1 as absent.
        if (who != null)
        {
            jceos.write(who, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        score = jceis.read(score, 0, false);
        who = jceis.readString(1, false);
    }

}
