/*
 * Lets a page declare whether its entry and exit are reported automatically, and supply the page
 * name and extra parameters.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

import java.util.Map;

public interface IPageReport {
    public boolean autoReportPageIn();

    public boolean autoReportPageOut();

    public String getReportPageName();

    public Map<String, String> getReportMap();
}
