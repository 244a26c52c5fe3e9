package app.family.repository;

import timber.log.Timber;

import android.util.LongSparseArray;

import com.dallenia.safepath.family.core.data.model.WhiteListApp;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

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

        if (apps == null) {
            return;
        }

        synchronized (this) {
            if (cache.periodCache == null) {
                cache.periodCache = new LongSparseArray<>();
            }

            cache.periodCache.clear();
            for (WhiteListPeriod period : periods) {
                cache.periodCache.put(period.getId(), period);
                Timber.d("Period added to cache: %s", period.getName());
            }

            if (cache.appsCache == null) {
                cache.appsCache = new HashMap<>();
            }
            cache.appsCache.clear();
            for (WhiteListApp app : apps) {
                cache.appsCache.put(app.getPackageName(), app);
                Timber.d("App added to cache: %s", app.getPackageName());
            }
        }

        Timber.d("Apps cache size:%s", apps.size());
        Timber.d("Periods cache size:%s", periods.size());
    }
}
