package com.tencent.tlocation.location;

public class LocationStruct {
public String type = "speaker";
public String city;
public String address;
public String province;

/**
 * Joins type, city and address only; a null field comes out as the text null.
 */
public String toGson() {
    String typeStr = "\"type\":" + "\"" + this.type + "\",";
    String cityStr = "\"city\":" + "\"" + this.city + "\",";
    String addressStr = "\"address\":" + "\"" + this.address + "\",";
    return "{" + typeStr + cityStr + addressStr + "}";
}
}
