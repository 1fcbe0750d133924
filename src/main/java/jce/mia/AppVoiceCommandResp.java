/*
 * Returns voice commands under JCE tags 0 to 2 as a return code, an error message and a list of
 * command strings. writeTo skips a null message or list. readFrom reads every tag as optional and
 * decodes the list through the static cache_voiceCommands template.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppVoiceCommandResp extends JceStruct
{
    /**
     * Shared by all instances and used only as the decode template for tag 2. The object the
     * stream returns is cast to ArrayList<String>.
     */
    static ArrayList<String> cache_voiceCommands;
    public int                 ret           = 0;
    public String              errorMsg      = "";
    public ArrayList<String>   voiceCommands = null;

    public AppVoiceCommandResp()
    {
        this.ret = 0;
        this.errorMsg = "";
        this.voiceCommands = null;
    }

    public AppVoiceCommandResp(int ret, String errorMsg, ArrayList<String> voiceCommands)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.voiceCommands = voiceCommands;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (this.errorMsg != null)
        {
            _os.write(this.errorMsg, 1);
        }
        if (this.voiceCommands != null)
        {
            _os.write(this.voiceCommands, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        this.voiceCommands = (ArrayList<String>) _is.read(cache_voiceCommands, 2, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_voiceCommands = new ArrayList<String>();
        String sampleCommand = "";
        cache_voiceCommands.add(sampleCommand);
    }
}
