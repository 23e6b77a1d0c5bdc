/*
 * List items compare themselves with a new item: by identity, then by content. diff then returns
 * an Object describing how newObject differs.
 */
package com.tuya.smart.lighting.callback;

/** A list item that a diffing list can match (same object) and compare (same content). */
public interface Diff {
    boolean isSameObject(Object newObject);

    boolean hasSameContent(Object newObject);

    Object diff(Object newObject);
}
