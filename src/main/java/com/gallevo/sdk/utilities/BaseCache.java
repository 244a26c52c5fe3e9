package com.gallevo.sdk.utilities;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps values in the order they came; add tells whether the value was new.
 */
public class BaseCache<V> {
    protected final Set<V> values = new LinkedHashSet<>();

    public boolean add(V value) {
        return values.add(value);
    }
}
