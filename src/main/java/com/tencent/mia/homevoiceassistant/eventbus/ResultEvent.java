/*
 * Built without arguments, then filled by the chainable init(), which sets ret and errorMsg and
 * returns itself.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class ResultEvent extends AbstractEvent {
    public int ret;
    public String errorMsg;

    public ResultEvent init(int ret, String errorMsg) {
        this.errorMsg = errorMsg;
        this.ret = ret;
        return this;
    }
}
