/*
 * Carries one row that pairs a left and a right player entry with a tech type and an index, and
 * converts it to and from JCE tagged binary. writeTo emits the fields under tags 0 through 7 in
 * declaration order, and readFrom reads the same tags back. The two methods must keep the same
 * tag-to-field mapping, or values land in the wrong fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TeamMatchMaxPlayerItem extends JceStruct {
    public String leftPlayer = "";
    public String leftLogo = "";
    public String leftTechdata = "";
    public String techType = "";
    public String rightPlayer = "";
    public String rightLogo = "";
    public String rightTechdata = "";
    public int index = 0;

    public TeamMatchMaxPlayerItem() {
    }

    public TeamMatchMaxPlayerItem(String leftPlayer, String leftLogo, String leftTechdata, String techType, String rightPlayer, String rightLogo, String rightTechdata, int index) {
        this.leftPlayer = leftPlayer;
        this.leftLogo = leftLogo;
        this.leftTechdata = leftTechdata;
        this.techType = techType;
        this.rightPlayer = rightPlayer;
        this.rightLogo = rightLogo;
        this.rightTechdata = rightTechdata;
        this.index = index;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The seven strings are written without a null guard, while readFrom treats tags 0 to 6 as
        // required.
        _os.write(this.leftPlayer, 0);
        _os.write(this.leftLogo, 1);
        _os.write(this.leftTechdata, 2);
        _os.write(this.techType, 3);
        _os.write(this.rightPlayer, 4);
        _os.write(this.rightLogo, 5);
        _os.write(this.rightTechdata, 6);
        _os.write(this.index, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.leftPlayer = _is.readString(0, true);
        this.leftLogo = _is.readString(1, true);
        this.leftTechdata = _is.readString(2, true);
        this.techType = _is.readString(3, true);
        this.rightPlayer = _is.readString(4, true);
        this.rightLogo = _is.readString(5, true);
        this.rightTechdata = _is.readString(6, true);
        // Only index is optional here. Its current value is passed as the default, so a stream
        // without tag 7 leaves a fresh object's index at 0.
        this.index = _is.read(this.index, 7, false);
    }
}
