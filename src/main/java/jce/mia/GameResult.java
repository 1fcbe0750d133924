/*
 * Carries a result code, error text, a tts string, an int gameType and a gameData string,
 * serialized under JCE tags 0 to 4 in the same order by readFrom and writeTo.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GameResult extends JceStruct {
    public String errorMsg;
    public String gameData;
    public int gameType;
    public int ret;
    public String tts;

    public GameResult() {
        this.ret = 0;
        this.errorMsg = "";
        this.tts = "";
        this.gameType = 0;
        this.gameData = "";
    }

    public GameResult(int ret, String errorMsg, String tts, int gameType, String gameData) {
        this.ret = 0;
        this.errorMsg = "";
        this.tts = "";
        this.gameType = 0;
        this.gameData = "";
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.tts = tts;
        this.gameType = gameType;
        this.gameData = gameData;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Unlike the response classes in this package that require their code, ret is optional
        // here, so a missing tag 0 leaves the current value, 0 after the default constructor,
        // instead of failing.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.tts = jceInputStream.readString(2, false);
        this.gameType = jceInputStream.read(this.gameType, 3, false);
        this.gameData = jceInputStream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.tts != null) {
            jceOutputStream.write(this.tts, 2);
        }
        // The two ints are always written; only the three strings are skipped when null.
        jceOutputStream.write(this.gameType, 3);
        if (this.gameData != null) {
            jceOutputStream.write(this.gameData, 4);
        }
    }
}
