/*
 * RxJava Action that replaces the period and app caches of a RestrictionsRepositoryImpl with the
 * contents of one WhiteListApps response. Both caches are created if absent, cleared and refilled
 * inside one lock on the repository object. Readers that synchronize on that same object therefore
 * never see one cache updated while the other is still old.
 */
package app.family.repository;


import android.util.LongSparseArray;

import com.dallenia.safepath.family.core.data.model.WhiteListApp;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Action;

public class WhiteListCacheUpdater implements Action {
    public final RestrictionsRepositoryImpl cache;
    public final WhiteListApps whiteListApps;


    public WhiteListCacheUpdater(RestrictionsRepositoryImpl cache, WhiteListApps whiteListApps) {
        this.cache = cache;
        this.whiteListApps = whiteListApps;
    }

    @Override
    public void run() {
        if (whiteListApps == null) {
            return;
        }

        List<WhiteListPeriod> periods = whiteListApps.getPeriods();
        List<WhiteListApp> apps = whiteListApps.getApps();

        // A null response or a null app list skips the update and leaves both caches as they were.
        // A null period list is treated as empty, which clears the period cache.
        if (apps == null) {
            return;
        }
        if (periods == null) {
            periods = Collections.emptyList();
        }

        synchronized (cache) {
            if (cache.periodCache == null) {
                cache.periodCache = new LongSparseArray<>();
            }

            cache.periodCache.clear();
            for (WhiteListPeriod period : periods) {
                // Periods are keyed by id and apps by package name; when keys repeat, the last
                // entry wins.
                cache.periodCache.put(period.getId(), period);
                u.a.a.d.a("Period added to cache: %s", period.getName());
            }

            if (cache.appsCache == null) {
                cache.appsCache = new HashMap<>();
            }
            cache.appsCache.clear();
            for (WhiteListApp app : apps) {
                cache.appsCache.put(app.getPackageName(), app);
                u.a.a.d.a("App added to cache: %s", app.getPackageName());
            }
        }

        u.a.a.d.a("Apps cache size:%s", apps.size());
        u.a.a.d.a("Periods cache size:%s", periods.size());
    }
}
