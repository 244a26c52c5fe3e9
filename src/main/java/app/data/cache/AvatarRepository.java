/*
 * Keeps one Avatars catalogue as JSON in SharedPreferences under "prefs_avatars", plus an
 * in-memory copy, and refreshes it from AvatarApi. clear() downloads the catalogue, prefixes every
 * group icon and avatar photo path with the assets URL from AppConfiguration, and then hands it to
 * save(). save() writes the JSON and reads it back through loadFromPreferences(), the only method
 * that gives cachedAvatars a value. From then on get() and getAll() serve that cached copy until
 * delete() resets it. update() is not supported.
 */
package app.data.cache;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.AvatarGroup;
import com.dallenia.safepath.family.core.data.model.Avatars;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.AvatarApi;
import app.family.repository.AppConfiguration;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import u.a.a;

public class AvatarRepository implements Repository<Void, Avatars> {

    /**
     * Null until a read-back from preferences parses successfully; delete() sets it back to null.
     */
    public Avatars cachedAvatars;

    public SharedPreferences preferences;
    public Gson converter;
    public AppConfiguration dataStore;
    public AvatarApi remoteSource;

    public AvatarRepository(Gson converter, AppConfiguration dataStore, AvatarApi avatarApi, SharedPreferences preferences) {
        this.converter = converter;
        this.remoteSource = avatarApi;
        this.preferences = preferences;
        this.dataStore = dataStore;
    }

    @Override
    public Maybe<Avatars> save(Avatars avatars) {
        // A null argument stores null, which SharedPreferences treats as removing the key, so the
        // read-back below completes empty.
        String avatarsJson = avatars != null ? converter.toJson(avatars) : null;
        // apply() updates the in-memory preferences at once, so the immediate read-back sees the
        // new JSON even though the disk write is asynchronous.
        preferences.edit().putString("prefs_avatars", avatarsJson).apply();
        return loadFromPreferences();
    }

    @Override
    public Maybe<Avatars> update(Avatars object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(Avatars object) {
        // The argument is ignored. After the key is removed the read-back finds nothing and
        // completes empty, so the returned Completable completes.
        preferences.edit().remove("prefs_avatars").apply();
        cachedAvatars = null;
        return loadFromPreferences().ignoreElement();
    }

    @Override
    public Flowable<Avatars> get(Void ref) {
        // When a copy is cached it is emitted directly, without re-reading preferences.
        if (cachedAvatars != null) {
            return Flowable.just(cachedAvatars);
        }
        return loadFromPreferences().toFlowable();
    }

    @Override
    public Flowable<List<Avatars>> getAll() {
        if (cachedAvatars != null) {
            return Flowable.just(Collections.singletonList(cachedAvatars));
        }
        return loadFromPreferences().flatMapPublisher(avatars -> Flowable.just(Collections.singletonList(avatars)));
    }

    /**
     * Runs when called, not on subscription. A missing key gives an empty Maybe, because Gson
     * returns null for null input. Valid JSON gives the catalogue and also stores it in
     * cachedAvatars. Malformed JSON gives a RepositoryException with UNKNOWN_ERROR.
     */
    public final Maybe<Avatars> loadFromPreferences() {
        String avatarsJson = preferences.getString("prefs_avatars", null);
        try {
            Avatars avatars = converter.fromJson(avatarsJson, Avatars.class);
            if (avatars != null) {
                cachedAvatars = avatars;
                return Maybe.just(avatars);
            } else {
                return (Maybe<Avatars>) (Maybe) Maybe.empty();
            }
        } catch (JsonSyntaxException jse) {
            a.d.b(jse);
            return Maybe.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        }
    }

    @Override
    public Completable clear() {
        Maybe avatarsObservable = remoteSource.getAvatars().flatMapMaybe(r -> {
            if (r.isSuccessful()) {
                Avatars avatars = r.body();
                if (avatars != null) {
                    // drop the trailing separator of the assets URL before prefixing the relative photo paths
                    String baseUrl = dataStore.getAssetsUrl();
                    // Assumes the URL ends in one separator character. For example, assets URL
                    // "X/" and photo path "/p.png" give "X/p.png". An empty URL makes substring
                    // throw, and that error is mapped by onErrorResumeNext below.
                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    for (AvatarGroup group : avatars.getGroups()) {
                        Avatar groupIcon = group.getIcon();
                        String avatarUri = baseUrl + groupIcon.getPhotoUri().toString();
                        groupIcon.setPhotoUri(Uri.parse(avatarUri));
                        group.setIcon(groupIcon);
                        for (Avatar avatar : group.getAvatars()) {
                            avatarUri = baseUrl + avatar.getPhotoUri().toString();
                            avatar.setPhotoUri(Uri.parse(avatarUri));
                        }
                    }
                }
                if (avatars != null) {
                    // onErrorComplete turns a failed read-back (malformed JSON) into plain
                    // completion, so clear() still succeeds once the download and the write have
                    // succeeded.
                    return save(avatars).onErrorComplete();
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
            // Also catches the RepositoryExceptions raised inside the lambda, so every failure
            // reaches the caller as a new RepositoryException whose kind comes from
            // AppHelper.mapErrorToType.
            a.d.d(e);
            return Maybe.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
        // Only completion or error reach the caller; the stored catalogue is read afterwards
        // through get().
        return avatarsObservable.ignoreElement();
    }
}
