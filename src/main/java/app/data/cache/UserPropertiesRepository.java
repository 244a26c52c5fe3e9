package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.analytics.UserProperties;
import app.network.error.ErrorKind;
import i.k.e.k_2;

import java.util.List;

import l.d.b;
import l.d.e_2;
import l.d.i_2;

import u.a.a;

public class UserPropertiesRepository implements Repository<Void, UserProperties> {

    public k_2 converter;
    public SharedPreferences preferences;

    public UserPropertiesRepository(k_2 converter, SharedPreferences preferences) {
        this.converter = converter;
        this.preferences = preferences;
    }

    @Override
    public i_2<UserProperties> save(UserProperties userProperties) {
        String userPropertiesJson = userProperties != null ? converter.a(userProperties) : null;
        preferences.edit().putString("X-user-properties", userPropertiesJson).apply();
        return loadFromPreferences();
    }

    @Override
    public i_2<UserProperties> update(UserProperties object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public b delete(UserProperties object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public e_2<UserProperties> get(Void ref) {
        return loadFromPreferences().c();
    }

    @Override
    public e_2<List<UserProperties>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    public final i_2<UserProperties> loadFromPreferences() {
        String userPropertiesJson = preferences.getString("X-user-properties", null);
        try {
            UserProperties propeties = converter.a(userPropertiesJson, UserProperties.class);
            if (propeties != null) {
                return i_2.b(propeties);
            } else {
                return (i_2<UserProperties>) (i_2) l.d.a0.e.c.e_2.a;
            }
        } catch (JsonSyntaxException jse) {
            a.d.b(jse);
            return i_2.a(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        }
    }

    @Override
    public b clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
