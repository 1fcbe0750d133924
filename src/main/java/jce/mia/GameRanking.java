/*
 * Holds a list of RankItem entries at JCE tag 0. The tag is optional on read, and writeTo omits it
 * when the list is null, so an instance may encode to nothing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GameRanking extends JceStruct {
    static ArrayList<RankItem> cache_ranking = new ArrayList();
    public ArrayList<RankItem> ranking;

    static {
        // The sample RankItem tells the decoder which element type to build for tag 0.
        cache_ranking.add(new RankItem());
    }

    public GameRanking() {
        this.ranking = null;
    }

    public GameRanking(ArrayList<RankItem> ranking) {
        this.ranking = null;
        this.ranking = ranking;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ranking = (ArrayList) jceInputStream.read(cache_ranking, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.ranking != null) {
            jceOutputStream.write(this.ranking, 0);
        }
    }
}
