/*
 * An event name plus a Gson JsonObject of fields. Chained add calls fill the fields, and toString
 * serialises them into the params string that ReportManager sends.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

import com.google.gson.JsonObject;

public class ReportParams {
    private String event = "";
    private JsonObject params = new JsonObject();

    public ReportParams(String event) {
        this.event = event;
    }

    /**
     * Every add overload returns this, so calls can be chained. Adding the same key again replaces
     * its earlier value.
     */
    public ReportParams add(String key, String value) {
        params.addProperty(key, value);

        return this;
    }

    public ReportParams add(String key, int value) {
        params.addProperty(key, value);

        return this;

    }

    public ReportParams add(String key, boolean value) {
        params.addProperty(key, value);

        return this;
    }

    /**
     * A char is stored as a one-character JSON string, for example 'x' gives "x".
     */
    public ReportParams add(String key, char value) {
        params.addProperty(key, value);

        return this;

    }

    public String getEvent() {
        return event;
    }

    /**
     * Compact JSON of the added fields, or "{}" when none were added.
     */
    @Override
    public String toString() {
        return params.toString();
    }
}
