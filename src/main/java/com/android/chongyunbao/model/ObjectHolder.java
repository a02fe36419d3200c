/*
 * Carries one object set at construction; getObject returns it as Object, so readers cast it.
 */
package com.android.chongyunbao.model;

/**
 * EventBus event carrying one object, e.g. the address picked from the address list.
 */
public class ObjectHolder {

    private final Object object;

    public ObjectHolder(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
