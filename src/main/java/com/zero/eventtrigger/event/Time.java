/*
 * Event key for the three repeating timer periods. Equality and hashing depend only on the private
 * Type constant, so a key built with the same Type selects the same behaviors as the shared
 * constants QUARTER_DAY, HALF_DAY and DAY.
 */
package com.zero.eventtrigger.event;

public class Time extends BaseEventKey {
    public static final Time QUARTER_DAY = new Time(Type.QUARTER_DAY);
    public static final Time HALF_DAY = new Time(Type.HALF_DAY);
    public static final Time DAY = new Time(Type.DAY);

    public Time(Time.Type type) {
        this.type = type;
    }

    private Type type;

    private enum Type {
        QUARTER_DAY,    //每6小时
        HALF_DAY,   //每12小时
        DAY,    //每24小时
    }

    @Override
    public int hashCode() {
        return type.name().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if( !(obj instanceof Time) ) {
            return false;
        }
        Time key = (Time) obj;
        return key.type.equals(type);
    }

    @Override
    public String toString() {
        // The text names the constant; for example, Time.DAY prints as BaseEventKey: Time_DAY.
        return "BaseEventKey: Time_" + type.name();
    }


}
