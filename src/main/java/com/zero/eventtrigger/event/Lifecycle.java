/*
 * Event key pairing an activity class with a lifecycle stage, matched by class equality and stage
 * identity, so keys created for each callback find the behaviors registered under an equal pair.
 */
package com.zero.eventtrigger.event;

public class Lifecycle extends BaseEventKey {
    public enum Life {
        ONCREATE,
        ONRESUME,
        ONPAUSE,
        ONDESTORY,
    }

    public final Class clazz;
    public final Life life;

    public Lifecycle(Class clazz, Life life) {
        this.clazz = clazz;
        this.life = life;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if( !(obj instanceof Lifecycle) ) {
            return false;
        }
        Lifecycle key = (Lifecycle) obj;
        if( !key.clazz.equals(clazz)
                || key.life != (life)        ) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Throws if clazz or life is null.
        return (clazz.getName() + life.name()).hashCode();
    }
}
