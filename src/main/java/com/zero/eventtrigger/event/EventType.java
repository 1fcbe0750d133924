/*
 * Event key for system events: equality and hashing both go through the private Type constant, so
 * any instance built with the same Type matches the shared NETWORK_CONNECT key in a trigger map.
 */
package com.zero.eventtrigger.event;

public class EventType extends BaseEventKey {
    public static final EventType NETWORK_CONNECT = new EventType(Type.NETWORK_CONNECT);

    public EventType(EventType.Type type) {
        this.type = type;
    }

    private Type type;

    private enum Type {
        NETWORK_CONNECT,
    }

    @Override
    public int hashCode() {
        // The hash of the constant's name agrees with equals, which compares the same constant.
        return type.name().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if( !(obj instanceof EventType) ) {
            return false;
        }
        EventType key = (EventType) obj;
        return key.type.equals(type);
    }

    @Override
    public String toString() {
        return "BaseEventKey: Event_" + type.name();
    }


}
