/*
 * Shared registry for every trigger: a map from event key to the set of behaviors listening for
 * it. registerBehavior fills it, unregisterBehavior empties it, and trigger reads it; subclasses
 * call trigger when their event source fires.
 */
package com.zero.eventtrigger.triggers;

import android.app.Application;
import android.content.Context;

import com.zero.eventtrigger.event.BaseEventKey;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

//抽象触发器类，负责注册触发事件, 触发器一般由broadcast、定时alarm组成
abstract class BaseTrigger<T extends BaseEventKey, B extends BaseBehavior> {

    /**
     * Keys are matched by their equals and hashCode, so each key class must keep the two
     * consistent.
     */
    protected ConcurrentHashMap<T, CopyOnWriteArraySet<B>> behaviorHashMap = new ConcurrentHashMap<>();

    void registerBehavior(T t, B behavior) {
        CopyOnWriteArraySet<B> behaviorList = behaviorHashMap.get(t);
        if (behaviorList == null) {
            behaviorList = new CopyOnWriteArraySet<>();
        }
        behaviorList.add(behavior);
        behaviorHashMap.put(t, behaviorList);
    }

    void unregisterBehavior(T t, B behavior) {
        CopyOnWriteArraySet<B> behaviorList = behaviorHashMap.get(t);
        if (behaviorList == null) {
            return;
        }
        behaviorList.remove(behavior);
        behaviorHashMap.put(t, behaviorList);
    }

    protected void trigger(final Context context, final T t) {
        CopyOnWriteArraySet<B> behaviorList = behaviorHashMap.get(t);
        if (behaviorList == null) {
            return;
        }
        // The set iterates over a snapshot, so a behavior may unregister itself inside onTrigger
        // without disturbing this loop.
        for (B behavior : behaviorList) {
            behavior.onTrigger(context, t);
        }
    }

    abstract void init(Application application);
}
