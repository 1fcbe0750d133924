/*
 * Pairs the text before an edit with the text after it, both stored unchanged by the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class CmdEditorOKEvent extends AbstractEvent {

    public String oldText;
    public String newText;

    public CmdEditorOKEvent(String oldText, String newText) {
        this.oldText = oldText;
        this.newText = newText;
    }

}
