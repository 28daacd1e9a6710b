package com.valravia.hubble.sdk.autotrack.util;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A set that holds its elements weakly.
 */
public class WeakSet<T> extends AbstractSet<T> {
    private final Set<T> set = Collections.newSetFromMap(new WeakHashMap<T, Boolean>());

    @Override
    public Iterator<T> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }

    @Override
    public boolean add(T t) {
        return set.add(t);
    }

    @Override
    public boolean remove(Object o) {
        return set.remove(o);
    }

    @Override
    public boolean contains(Object o) {
        return set.contains(o);
    }

    @Override
    public void clear() {
        set.clear();
    }
}
