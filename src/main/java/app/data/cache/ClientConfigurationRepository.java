/*
 * Caches one ClientConfiguration as JSON under the preferences key "prefs_configuration" and in
 * memory, and refreshes it from ClientConfigurationApi. clear() downloads the configuration and
 * passes it to save(). save() and update() both write the JSON and read it back through
 * loadFromPreferences(), the only method that gives cachedConfiguration a value. get() and
 * getAll() answer from that field when it is set, and otherwise parse preferences.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.data.model.ClientConfiguration;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.ClientConfigurationApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import u.a.a;

public class ClientConfigurationRepository implements Repository<Void, ClientConfiguration> {

    /**
     * Null until a read-back parses successfully; delete() resets it.
     */
    public ClientConfiguration cachedConfiguration;

    public ClientConfigurationApi remoteSource;
    public SharedPreferences preferences;
    public Gson converter;

    public ClientConfigurationRepository(Gson converter, ClientConfigurationApi clientConfigurationApi, SharedPreferences preferences) {
        this.converter = converter;
        this.remoteSource = clientConfigurationApi;
        this.preferences = preferences;
    }

    @Override
    public Maybe<ClientConfiguration> save(ClientConfiguration clientConfiguration) {
        String clientConfigurationJson = clientConfiguration != null ? converter.toJson(clientConfiguration) : null;
        preferences.edit().putString("prefs_configuration", clientConfigurationJson).apply();
        return loadFromPreferences();
    }

    @Override
    public Maybe<ClientConfiguration> update(ClientConfiguration object) {
        // Behaves exactly like save(): the whole object replaces the stored JSON, with no merging
        // of fields.
        String clientConfigurationJson = object != null ? converter.toJson(object) : null;
        preferences.edit().putString("prefs_configuration", clientConfigurationJson).apply();
        return loadFromPreferences();
    }

    @Override
    public Completable delete(ClientConfiguration object) {
        preferences.edit().remove("prefs_configuration").apply();
        cachedConfiguration = null;
        // Ignores the argument. The read-back after removal finds no key and completes empty, so
        // the returned Completable completes.
        return loadFromPreferences().ignoreElement();
    }

    @Override
    public Flowable<ClientConfiguration> get(Void ref) {
        if (cachedConfiguration != null) {
            return Flowable.just(cachedConfiguration);
        }
        return loadFromPreferences().toFlowable();
    }

    @Override
    public Flowable<List<ClientConfiguration>> getAll() {
        // Builds a fresh mutable list on each call. It holds exactly one configuration, or the
        // stream completes empty when nothing is stored.
        List<ClientConfiguration> configurations = new ArrayList<>();
        if (cachedConfiguration != null) {
            configurations.add(cachedConfiguration);
            return Flowable.just(configurations);
        }
        return loadFromPreferences().flatMapPublisher(clientConfiguration -> {
            List<ClientConfiguration> result = new ArrayList<>();
            result.add(clientConfiguration);
            return Flowable.just(result);
        });
    }

    /**
     * Evaluated when called, not on subscription. A missing key gives an empty Maybe, since Gson
     * yields null for null input. Valid JSON gives the configuration and caches it. Malformed JSON
     * gives a RepositoryException with UNKNOWN_ERROR.
     */
    public final Maybe<ClientConfiguration> loadFromPreferences() {
        String clientConfigurationJson = preferences.getString("prefs_configuration", null);
        try {
            ClientConfiguration config = converter.fromJson(clientConfigurationJson, ClientConfiguration.class);
            if (config != null) {
                cachedConfiguration = config;
                return Maybe.just(config);
            } else {
                return (Maybe<ClientConfiguration>) (Maybe) Maybe.empty();
            }
        } catch (JsonSyntaxException jse) {
            a.d.b(jse);
            return Maybe.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        }
    }

    @Override
    public Completable clear() {
        Maybe configurationObservable = remoteSource.getClientConfiguration().flatMapMaybe(r -> {
            if (r.isSuccessful()) {
                ClientConfiguration configuration = r.body();
                if (configuration != null) {
                    // onErrorComplete swallows a read-back parse failure, so once the download and
                    // write succeed, clear() completes.
                    return save(configuration).onErrorComplete();
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return Maybe.error(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return Maybe.error(error);
            }
        }).onErrorResumeNext(e -> {
            // Also catches the RepositoryExceptions raised in the lambda, so every failure reaches
            // the caller re-wrapped with the kind from AppHelper.mapErrorToType.
            a.d.d(e);
            return Maybe.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
        // Callers get only success or failure; the refreshed value is read through get().
        return configurationObservable.ignoreElement();
    }
}
