/*
 * Holds one comparison row made of a left value, a tech type and a right value, all carried as JCE
 * strings under tags 0, 1 and 2 in that order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TeamMatchTechdataItem extends JceStruct {
    public String left = "";
    public String techType = "";
    public String right = "";

    public TeamMatchTechdataItem() {
    }

    public TeamMatchTechdataItem(String left, String techType, String right) {
        this.left = left;
        this.techType = techType;
        this.right = right;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.left, 0);
        _os.write(this.techType, 1);
        _os.write(this.right, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All three tags are read as required, matching writeTo, which always writes them.
        this.left = _is.readString(0, true);
        this.techType = _is.readString(1, true);
        this.right = _is.readString(2, true);
    }
}
