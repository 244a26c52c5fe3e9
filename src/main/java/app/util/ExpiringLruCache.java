/*
 * Wraps an androidx LruCache with a deadline for each key, measured on SystemClock.elapsedRealtime
 * so wall-clock changes do not affect expiry. Each public method is synchronized on the instance,
 * and entryRemoved drops a key's deadline whenever the LruCache evicts, removes or replaces that
 * key.
 */
package app.util;

import android.os.SystemClock;

import androidx.collection.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread safe LruCache with TTL for entries
 *
 * @param <K> key
 * @param <V> value
 */
public class ExpiringLruCache<K, V> {

    public final long ttlMillis;
    public final Map<K, Long> expiryTimes;
    public final LruCache<K, V> cache;

    public ExpiringLruCache(int maxSize, long ttlMillis) {
        this.ttlMillis = ttlMillis;
        this.expiryTimes = new HashMap<>(maxSize);
        this.cache = new EntryCache(maxSize);
    }

    public synchronized V get(K key) {
        V value = cache.get(key);
        if (value != null) {
            long now = SystemClock.elapsedRealtime();
            Long expiry = expiryTimes.get(key);
            // Expiry is checked only on read, and a missing deadline counts as 0 and so as
            // expired. With ttl 1000 and a put at 5000, a read at 5999 hits and a read at 6000
            // misses and removes the entry.
            if (now >= (expiry != null ? expiry : 0)) {
                cache.remove(key);
                value = null;
            }
        }
        return value;
    }

    public synchronized V put(K key, V value) {
        V result = cache.put(key, value);
        long expiry = SystemClock.elapsedRealtime() + ttlMillis;
        // Must run after cache.put: replacing a key fires entryRemoved, which deletes the old
        // deadline, and this line then stores the new one.
        expiryTimes.put(key, expiry);
        return result;
    }

    public class EntryCache extends LruCache<K, V> {

        public EntryCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(K key, V value) {
            // every entry takes one slot
            return 1;
        }

        @Override
        public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
            expiryTimes.remove(key);
        }
    }

}
