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
import i.k.e.k_2;

import java.util.Collections;
import java.util.List;

import l.d.a0.e.c.q_2;
import l.d.a0.e.d.c;
import l.d.b;
import l.d.e_2;
import l.d.i_2;
import l.d.s_2;

import u.a.a;

public class AvatarRepository implements Repository<Void, Avatars> {

    public Avatars cachedAvatars;

    public SharedPreferences preferences;
    public k_2 converter;
    public AppConfiguration dataStore;
    public AvatarApi remoteSource;

    public AvatarRepository(k_2 converter, AppConfiguration dataStore, AvatarApi avatarApi, SharedPreferences preferences) {
        this.converter = converter;
        this.remoteSource = avatarApi;
        this.preferences = preferences;
        this.dataStore = dataStore;
    }

    @Override
    public i_2<Avatars> save(Avatars avatars) {
        String avatarsJson = avatars != null ? converter.a(avatars) : null;
        preferences.edit().putString("prefs_avatars", avatarsJson).apply();
        return loadFromPreferences();
    }

    @Override
    public i_2<Avatars> update(Avatars object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public b delete(Avatars object) {
        preferences.edit().remove("prefs_avatars").apply();
        return new q_2<>(loadFromPreferences());
    }

    @Override
    public e_2<Avatars> get(Void ref) {
        if (cachedAvatars != null) {
            return e_2.d(cachedAvatars);
        }
        return loadFromPreferences().c();
    }

    @Override
    public e_2<List<Avatars>> getAll() {
        if (cachedAvatars != null) {
            return e_2.d(Collections.singletonList(cachedAvatars));
        }
        return new c<>(loadFromPreferences(), avatars -> e_2.d(Collections.singletonList(avatars)));
    }

    public final i_2<Avatars> loadFromPreferences() {
        String avatarsJson = preferences.getString("prefs_avatars", null);
        try {
            Avatars avatars = converter.a(avatarsJson, Avatars.class);
            if (avatars != null) {
                cachedAvatars = avatars;
                return i_2.b(avatars);
            } else {
                return (i_2<Avatars>) (i_2) l.d.a0.e.c.e_2.a;
            }
        } catch (JsonSyntaxException jse) {
            a.d.b(jse);
            return i_2.a(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        }
    }

    @Override
    public b clear() {
        s_2 avatarsObservable = remoteSource.getAvatars().a(r -> {
            if (r.a()) {
                Avatars avatars = r.b;
                if (avatars != null) {
                    // drop the trailing separator of the assets URL before prefixing the relative photo paths
                    String baseUrl = dataStore.getAssetsUrl();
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
                    return save(avatars).d();
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return s_2.a(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return s_2.a(error);
            }
        }).f(e -> {
            a.d.d(e);
            return s_2.a(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
        return new l.d.a0.e.a.g_2<>(avatarsObservable);
    }
}
