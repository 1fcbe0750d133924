package com.zero.eventtrigger.event;

/**
 * A key that behaviors register for. Each kind (Lifecycle, EventType, Time, FragmentLifecycle)
 * defines its own equals and hashCode, since the triggers keep their behaviors in maps by key.
 */
public abstract class BaseEventKey {
}
