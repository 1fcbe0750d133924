/*
 * Carries three ints, cmd, value and cmdSource, as JCE tags 0 to 2, and writes all of them
 * unconditionally. All three are optional on read, so an absent tag keeps the current value (0 on
 * a fresh object).
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayerCtrlNotify extends JceStruct
{

    public PlayerCtrlNotify()
    {
        cmd = 0;
        value = 0;
        cmdSource = 0;
    }

    /**
     * Defaults are set to 0 and then replaced by the arguments.
     */
    public PlayerCtrlNotify(int cmd, int value, int cmdSource)
    {
        this.cmd = 0;
        this.value = 0;
        this.cmdSource = 0;
        this.cmd = cmd;
        this.value = value;
        this.cmdSource = cmdSource;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(cmd, 0);
        jceoutputstream.write(value, 1);
        jceoutputstream.write(cmdSource, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // None of the tags is required, so even an empty stream decodes without error and leaves
        // the fields unchanged.
        cmd = jceinputstream.read(cmd, 0, false);
        value = jceinputstream.read(value, 1, false);
        cmdSource = jceinputstream.read(cmdSource, 2, false);
    }

    public int cmd;
    public int value;
    public int cmdSource;
}
