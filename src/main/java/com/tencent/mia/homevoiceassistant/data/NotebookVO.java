/*
 * Mirrors a Notebook record, converting in both directions.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.Notebook;

public class NotebookVO implements BaseVO<Notebook> {



    public long id = 0;       // 记事的id
    public long time = 0;     // 时间
    public String event = ""; // 记事内容

    /**
     * A null record throws a NullPointerException at the first field read.
     */
    @Override
    public NotebookVO parseFrom(Notebook tdo) {
        id = tdo.id;
        time = tdo.time;
        event = tdo.event;
        return this;
    }

    /**
     * Reads from the argument, not from this, and always builds a new Notebook.
     */
    public Notebook parseTo(NotebookVO tdo) {
        Notebook notebook = new Notebook();
        notebook.id = tdo.id;
        notebook.event = tdo.event;
        notebook.time = tdo.time;
        return notebook;
    }
}
