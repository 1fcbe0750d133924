/*
 * Base for actions that run when an event fires. A subclass implements onTrigger, and
 * registerEvent or unregisterEvent routes a key, by its concrete class, to the singleton trigger
 * for that kind of event. Both return the behavior itself, so calls can be chained.
 */
package com.zero.eventtrigger.triggers;

import android.content.Context;

import com.zero.eventtrigger.event.BaseEventKey;
import com.zero.eventtrigger.event.EventType;
import com.zero.eventtrigger.event.FragmentLifecycle;
import com.zero.eventtrigger.event.Lifecycle;
import com.zero.eventtrigger.event.Time;

public abstract class BaseBehavior {
    protected static final String TAG = BaseBehavior.class.getSimpleName();
    public abstract void onTrigger(Context context, BaseEventKey eventKey);

    //注册要监听的事件，支持观察者模式
    public final BaseBehavior registerEvent(BaseEventKey eventKey) {
        // A key of none of the four handled classes, or a null key, matches no branch and is
        // ignored without error; registering the same behavior twice for one key keeps a single
        // entry.
        if (eventKey instanceof Lifecycle) {
            LifecycleTrigger.getInstance().registerBehavior((Lifecycle) eventKey, this);
        } else if (eventKey instanceof EventType) {
            EventTrigger.getInstance().registerBehavior((EventType) eventKey, this);
        } else if (eventKey instanceof Time) {
            TimedTrigger.getInstance().registerBehavior((Time) eventKey, this);
        } else if (eventKey instanceof FragmentLifecycle ) {
            FragmentLifecycleTrigger.getInstance().registerBehavior((FragmentLifecycle) eventKey, this);
        }
        return this;
    }

    //反注册事件，停止监听，支持观察者模式
    public final BaseBehavior unregisterEvent(BaseEventKey eventKey) {
        // Removal finds the key by equals, so a newly built key with the same fields unregisters a
        // behavior that was added under another instance.
        if (eventKey instanceof Lifecycle) {
            LifecycleTrigger.getInstance().unregisterBehavior((Lifecycle) eventKey, this);
        } else if (eventKey instanceof EventType) {
            EventTrigger.getInstance().unregisterBehavior((EventType) eventKey, this);
        } else if (eventKey instanceof Time) {
            TimedTrigger.getInstance().unregisterBehavior((Time) eventKey, this);
        } else if (eventKey instanceof FragmentLifecycle ) {
            FragmentLifecycleTrigger.getInstance().unregisterBehavior((FragmentLifecycle) eventKey, this);
        }
        return this;
    }
}
