/*
 * Event key pairing a fragment class with one of its lifecycle stages. Two keys match only when
 * both the class and the stage are equal, so a key built fresh when a stage happens finds the
 * behaviors registered under an equal key.
 */
package com.zero.eventtrigger.event;

public class FragmentLifecycle extends BaseEventKey {
    public enum Life {
        ONCREATE,   //实例初始化
        ONRESUME,
        ONPAUSE,
        ONDESTORY,  //实例将销毁
        ONCREATEVIEW,    //视图创建
        ONVIEWCREATED,   //视图创建后
        ONDESTORYVIEW,   //视图销毁
        ONSHOW,          //显示
        ONHIDE          //隐藏
    }

    public final Class clazz;
    public final Life life;

    public FragmentLifecycle(Class clazz, Life life) {
        this.clazz = clazz;
        this.life = life;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if( !(obj instanceof FragmentLifecycle) ) {
            return false;
        }
        FragmentLifecycle key = (FragmentLifecycle) obj;
        if( !key.clazz.equals(clazz)
                || key.life != (life)        ) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null here; equal keys give equal strings, and so equal hashes.
        return (clazz.getName() + life.name()).hashCode();
    }
}
