/*
 * Holds one resolved location and writes its type, city and address as a hand-built JSON object
 * string; province is kept but not written.
 */
package com.tencent.tlocation.location;

public class LocationStruct {
public String type = "speaker";
public String city;
public String address;
public String province;

public String toGson() {
    String typeStr = "\"type\":" + "\"" + esc(this.type) + "\",";
    String cityStr = "\"city\":" + "\"" + esc(this.city) + "\",";
    String addressStr = "\"address\":" + "\"" + esc(this.address) + "\"";
    return "{" + typeStr + cityStr + addressStr + "}";
}

private static String esc(String s) {
    StringBuilder sb = new StringBuilder();
    for (char c : String.valueOf(s).toCharArray()) {
        if (c == '"' || c == '\\') sb.append('\\').append(c);
        else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
        else sb.append(c);
    }
    return sb.toString();
}
}
