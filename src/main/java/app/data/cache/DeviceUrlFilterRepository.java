/*
 * Caches DeviceUrlFilter objects per device in SharedPreferences as one JSON map keyed by udid,
 * and asks DeviceApi when an entry is missing or staleUdids reports its udid. get serves a fresh
 * cached entry, otherwise fetches, normalizes, stores and emits the remote one, falling back to
 * the cached entry when the request fails. save stores an entry and marks it fresh; clear marks
 * every cached udid stale but keeps the data. All access to the stored JSON goes through
 * readLocalMap and writeLocalMap.
 */
package app.data.cache;

import timber.log.Timber;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.DeviceApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

public class DeviceUrlFilterRepository implements  Repository {

    public Gson gson;
    public DeviceApi remoteSource;
    public SharedPreferences preferences;
    /**
     * Built over the same preferences with its own pair of keys, separate from the key holding the
     * filter map.
     */
    public StaleUdids staleUdids;

    /**
     * Gson needs this token to rebuild the stored JSON object as HashMap<String, DeviceUrlFilter>
     * with typed values.
     */
    public static final Type deviceUrlFilterMapType = new TypeToken<HashMap<String, DeviceUrlFilter>>() {}.getType();


    public DeviceUrlFilterRepository(DeviceApi remoteSource,
                                     SharedPreferences preferences,
                                     Gson gson) {
        this.remoteSource = remoteSource;
        this.preferences = preferences;
        this.staleUdids = new StaleUdids(preferences, "X-parental-controls-website-restrictions-dirty-cache", "X-parental-controls-website-restrictions-dirty-udids");
        this.gson = gson;
    }

    @Override
    public Maybe save(Object object) {
        DeviceUrlFilter filter = (DeviceUrlFilter)object;

        // Runs at subscription and completes empty; the whole map is rewritten, e.g. stored {A, B}
        // plus a filter for C becomes {A, B, C}, and C is marked fresh against those three keys.
        return Maybe.fromAction(() -> {
            Map<String, DeviceUrlFilter> map = readLocalMap();

            map.put(filter.getUdid(), filter);
            u.a.a.d.a("udid:%s|Saving DeviceUrlFilter locally", filter.getUdid());
            staleUdids.markFresh(filter.getUdid(), map.keySet());
            writeLocalMap(map);
        });
    }

    @Override
    public Maybe update(Object object) {
        DeviceUrlFilter filter = (DeviceUrlFilter)object;
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(Object object) {
        DeviceUrlFilter filter = (DeviceUrlFilter)object;
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable get(Object object) {

        final String udid = (String)object;

        // fromCallable defers the preferences read to subscription time, so each subscriber sees
        // the map as it is then.
        return Flowable.fromCallable(this::readLocalMap)
                .flatMap(map -> {
                    DeviceUrlFilter deviceUrlFilter = map.get(udid);
                    // A stale entry skips this branch but stays in deviceUrlFilter for the
                    // fallback below.
                    if (deviceUrlFilter != null
                            && !staleUdids.contains(udid)) {
                        u.a.a.d.a("udid: %s|DeviceUrlFilter is locally available", deviceUrlFilter.getUdid());

                        return Flowable.just(deviceUrlFilter);
                    } else {
                        u.a.a.d.a("udid: %s|DeviceUrlFilter not available locally. Get from remote source", udid);

                        return remoteSource.getUrlFilter(udid).flatMapPublisher(response -> {
                            if (response.isSuccessful()) {
                                DeviceUrlFilter story = response.body();
                                // The map is read again instead of reusing map, so entries written
                                // while the request was pending survive this write.
                                Map<String, DeviceUrlFilter> localMap = readLocalMap();
                                // A body-less success becomes an empty filter and each null list
                                // becomes an empty one, so neither callers nor the cache see null
                                // lists; the result is stored under the requested udid.
                                if(story == null){
                                    story = new DeviceUrlFilter();
                                }
                                if(story.getExceptions() == null){
                                    story.setExceptions(new ArrayList<>());
                                }
                                if(story.getBlacklist() == null){
                                    story.setBlacklist(new ArrayList<>());
                                }
                                if(story.getAllowedCategories() == null){
                                    story.setAllowedCategories(new ArrayList<>());
                                }

                                localMap.put(udid, story);
                                staleUdids.markFresh(udid, localMap.keySet());
                                writeLocalMap(localMap);
                                u.a.a.d.a("udid: %s|DeviceUrlFilter received from remote source stored locally", udid);

                                return Flowable.just(story);
                            } else {
                                RepositoryException finalError = new RepositoryException(response);
                                Timber.w(finalError);

                                return Flowable.error(finalError);
                            }
                        }).onErrorResumeNext(this::toError)
                                // fall back to the stale cached value when the remote request fails
                                .onErrorResumeNext(error -> {
                                    // Every failure, including the unsuccessful-response error
                                    // above, arrives here wrapped by toError; a non-null
                                    // deviceUrlFilter here is always a stale entry, since a fresh
                                    // one returned earlier. With no cached entry, e.g. a first
                                    // request that fails, the error reaches the subscriber.
                                    if (deviceUrlFilter != null) {
                                        u.a.a.d.e("udid: %s|DeviceUrlFilter from dirty cache", deviceUrlFilter.getUdid());
                                        return Flowable.just(deviceUrlFilter);
                                    } else {
                                        return Flowable.error(error);
                                    }
                                });
                    }
                });
    }

    @Override
    public Flowable<List<DeviceUrlFilter>> getAll () {
        throw new UnsupportedOperationException("Not implemented");
    }

    public final Map<String, DeviceUrlFilter> readLocalMap() {
        // A missing key gives null JSON, for which Gson returns null, and malformed JSON throws
        // JsonSyntaxException; both end as an empty mutable HashMap, so callers can always put
        // into the result.
        String json = preferences.getString("X-parental-controls-website-restrictions", null);
        Map<String, DeviceUrlFilter> map;
        try {
            map = gson.fromJson(json, deviceUrlFilterMapType);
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
            // Entries stay in the map so get can still fall back to them if the next request
            // fails.
            staleUdids.markAll(readLocalMap().keySet());
        });
    }

    public final void writeLocalMap(Map<String, DeviceUrlFilter> map) {
        String json = gson.toJson(map);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following readLocalMap already sees this map.
        preferences.edit().putString("X-parental-controls-website-restrictions", json).apply();
    }

    public final Flowable<DeviceUrlFilter> toError(Throwable error) {
        // Wraps any upstream error, so the fallback in get always receives a RepositoryException.
        RepositoryException finalError = new RepositoryException(error);
        Timber.w(finalError);

        return Flowable.error(finalError);
    }

}
