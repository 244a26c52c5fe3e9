/*
 * Stores a single UserProperties object as JSON under the preferences key "X-user-properties".
 * save() writes it and reads it back through loadFromPreferences(), and get() reads it the same
 * way. There is no in-memory copy, so every get() parses the stored JSON again. update(),
 * delete(), getAll() and clear() throw.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.analytics.UserProperties;
import app.network.error.ErrorKind;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import u.a.a;

public class UserPropertiesRepository implements Repository<Void, UserProperties> {

    public Gson converter;
    public SharedPreferences preferences;

    public UserPropertiesRepository(Gson converter, SharedPreferences preferences) {
        this.converter = converter;
        this.preferences = preferences;
    }

    @Override
    public Maybe<UserProperties> save(UserProperties userProperties) {
        // A null argument stores null, which SharedPreferences treats as a removal, so the
        // read-back then completes empty.
        String userPropertiesJson = userProperties != null ? converter.toJson(userProperties) : null;
        preferences.edit().putString("X-user-properties", userPropertiesJson).apply();
        return loadFromPreferences();
    }

    @Override
    public Maybe<UserProperties> update(UserProperties object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(UserProperties object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<UserProperties> get(Void ref) {
        return loadFromPreferences().toFlowable();
    }

    @Override
    public Flowable<List<UserProperties>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Evaluated when called. No key gives an empty Maybe, malformed JSON gives a
     * RepositoryException with UNKNOWN_ERROR, and valid JSON gives the parsed object.
     */
    public final Maybe<UserProperties> loadFromPreferences() {
        String userPropertiesJson = preferences.getString("X-user-properties", null);
        try {
            UserProperties propeties = converter.fromJson(userPropertiesJson, UserProperties.class);
            if (propeties != null) {
                return Maybe.just(propeties);
            } else {
                return (Maybe<UserProperties>) (Maybe) Maybe.empty();
            }
        } catch (JsonSyntaxException jse) {
            a.d.b(jse);
            return Maybe.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        }
    }

    @Override
    public Completable clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
