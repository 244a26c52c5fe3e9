/*
 * Caches WhiteListApps objects per device in SharedPreferences as one JSON map keyed by udid, and
 * asks ParentalControlApi when an entry is absent or staleUdids reports its udid. get serves a
 * fresh cached entry, otherwise fetches, stores and emits the remote one, and on failure falls
 * back to any cached entry. save stores an entry and marks it fresh; clear marks all cached udids
 * stale but keeps the data.
 */
package app.data.cache;

import timber.log.Timber;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.ParentalControlApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

public class WhiteListAppsRepository implements Repository{

    public Gson gson;
    public ParentalControlApi remoteSource;
    public SharedPreferences preferences;
    /**
     * Built over the same preferences with its own pair of keys, separate from the key holding the
     * map.
     */
    public StaleUdids staleUdids;

    /**
     * Gson needs this token to rebuild the stored JSON object as HashMap<String, WhiteListApps>
     * with typed values.
     */
    public static final Type whiteListAppsMapType = new TypeToken<HashMap<String, WhiteListApps>>() {}.getType();

    public WhiteListAppsRepository(ParentalControlApi remoteSource,
                                   SharedPreferences preferences,
                                   Gson gson) {
        this.remoteSource = remoteSource;
        this.preferences = preferences;
        this.staleUdids = new StaleUdids(preferences, "X-parental-controls-apps-dirty-cache", "X-parental-controls-apps-dirty-udids");
        this.gson = gson;
    }

    @Override
    public Maybe save(Object object) {
        WhiteListApps apps = (WhiteListApps)object;
        // Runs at subscription and completes empty; the map is rewritten whole, replacing any
        // entry with the same udid.
        return Maybe.fromAction(() -> {
            Map<String, WhiteListApps> map = readLocalMap();

            map.put(apps.getUdid(), apps);
            u.a.a.d.a("udid:%s|Saving WhiteListApps locally", apps.getUdid());
            staleUdids.markFresh(apps.getUdid(), map.keySet());
            writeLocalMap(map);
        });
    }

    @Override
    public Maybe update(Object object) {
        WhiteListApps apps = (WhiteListApps)object;
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(Object object) {
        WhiteListApps apps = (WhiteListApps)object;
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable get(Object object) {
        final String udid = (String)object;
        // fromCallable defers the preferences read to subscription time.
        return Flowable.fromCallable(this::readLocalMap)
                .flatMap(map -> {
                    WhiteListApps whiteListApps = map.get(udid);

                    // A stale entry skips this branch but stays in whiteListApps for the fallback.
                    if (whiteListApps != null
                            && !staleUdids.contains(udid)) {

                        u.a.a.d.a("udid:%s|WhiteListApps is locally available", whiteListApps.getUdid());
                        return Flowable.just(whiteListApps);
                    } else {
                        u.a.a.d.a("udid:%s|WhiteListApps not available locally. Get from remote source", udid);
                        return remoteSource.getWhiteListApps(udid).flatMapPublisher(response -> {
                            if (response.isSuccessful()) {
                                WhiteListApps story = response.body();
                                // A successful reply with no body is an error here and nothing is
                                // cached; any stale entry is then served by the fallback.
                                if (story != null) {

                                    // Read again so entries saved while the request was pending
                                    // are not overwritten.
                                    Map<String, WhiteListApps> localMap = readLocalMap();
                                    localMap.put(udid, story);
                                    u.a.a.d.a("udid:%s|whiteListApps received from remote source stored locally", udid);
                                    staleUdids.markFresh(udid, localMap.keySet());
                                    writeLocalMap(localMap);

                                    return Flowable.just(story);
                                }
                                RepositoryException finalError = new RepositoryException(response);
                                Timber.w(finalError);
                                return Flowable.error(finalError);
                            } else {
                                // Unsuccessful HTTP replies become a RepositoryException built
                                // from the response.
                                RepositoryException finalError = new RepositoryException(response);
                                Timber.w(finalError);
                                return Flowable.error(finalError);
                            }
                        }).onErrorResumeNext(this::toError)
                                // fall back to the stale cached value when the remote request fails
                                .onErrorResumeNext(error -> {
                                    // Every error arrives wrapped by toError; without a cached
                                    // entry, e.g. a first request that fails, it reaches the
                                    // subscriber.
                                    if (whiteListApps != null) {
                                        u.a.a.d.e("udid:%s|WhiteListApps from dirty cache", whiteListApps.getUdid());
                                        return Flowable.just(whiteListApps);
                                    } else {
                                        return Flowable.error(error);
                                    }
                                });
                    }
                });
    }

    @Override
    public Flowable<List<WhiteListApps>> getAll () {
        throw new UnsupportedOperationException("Not implemented");
    }

    public final Map<String, WhiteListApps> readLocalMap() {
        // Missing or malformed JSON both yield an empty mutable HashMap.
        String json = preferences.getString("X-parental-controls-apps", null);
        Map<String, WhiteListApps> map;
        try {
            map = gson.fromJson(json, whiteListAppsMapType);
        } catch (JsonSyntaxException e) {
            map = new HashMap<>();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    // marks the cached data as stale so the next get() asks the remote source
    @Override
    public Completable clear() {
        return Completable.fromAction(() -> {
            // Data stays so get can still fall back to it.
            staleUdids.markAll(readLocalMap().keySet());
        });
    }

    public final void writeLocalMap(Map<String, WhiteListApps> map) {
        String json = gson.toJson(map);
        // apply updates memory at once and disk later, so the next readLocalMap sees this map.
        preferences.edit().putString("X-parental-controls-apps", json).apply();
    }

    public final Flowable<WhiteListApps> toError(Throwable error) {
        // Wraps any upstream error so the fallback always receives a RepositoryException.
        RepositoryException finalError = new RepositoryException(error);
        Timber.w(finalError);

        return Flowable.error(finalError);
    }

}
