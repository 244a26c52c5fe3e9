/*
 * The devices whose cached entries a repository's clear() marked stale, kept in its preferences
 * beside its dirty flag. A device's entry is fresh again once it is written; the flag stays set
 * until every marked device is. A flag without a set (written before the set was kept) marks
 * every device.
 */
package app.data.cache;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

final class StaleUdids {

    private final SharedPreferences preferences;
    private final String flagKey;
    private final String udidsKey;

    StaleUdids(SharedPreferences preferences, String flagKey, String udidsKey) {
        this.preferences = preferences;
        this.flagKey = flagKey;
        this.udidsKey = udidsKey;
    }

    void markAll(Set<String> udids) {
        preferences.edit().putStringSet(udidsKey, new HashSet<>(udids)).putBoolean(flagKey, true).apply();
    }

    boolean contains(String udid) {
        if (!preferences.getBoolean(flagKey, false)) {
            return false;
        }
        Set<String> stale = preferences.getStringSet(udidsKey, null);
        return stale == null || stale.contains(udid);
    }

    /** cached: the devices in the cache, which a flag without a set marks. */
    void markFresh(String udid, Set<String> cached) {
        if (!preferences.getBoolean(flagKey, false)) {
            return;
        }
        Set<String> stale = preferences.getStringSet(udidsKey, null);
        stale = new HashSet<>(stale != null ? stale : cached);
        stale.remove(udid);
        preferences.edit().putStringSet(udidsKey, stale).putBoolean(flagKey, !stale.isEmpty()).apply();
    }
}
