/*
 * Wraps BaseCache with a static factory; add defers entirely to BaseCache.add.
 */
package com.gallevo.sdk.utilities;

public final class SimpleCache<V> extends BaseCache<V> {

    // Factory method.
    public static <V> SimpleCache<V> create() {
        return new SimpleCache<>();
    }

    @Override public boolean add(V value) {
        return super.add(value);
    }
}
