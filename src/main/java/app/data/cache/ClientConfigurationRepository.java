package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.data.model.ClientConfiguration;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.ClientConfigurationApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import i.k.e.k_2;

import java.util.ArrayList;
import java.util.List;

import l.d.a0.e.c.q_2;
import l.d.a0.e.d.c;
import l.d.b;
import l.d.e_2;
import l.d.i_2;
import l.d.s_2;

import u.a.a;

public class ClientConfigurationRepository implements Repository<Void, ClientConfiguration> {

    public ClientConfiguration cachedConfiguration;

    public ClientConfigurationApi remoteSource;
    public SharedPreferences preferences;
    public k_2 converter;

    public ClientConfigurationRepository(k_2 converter, ClientConfigurationApi clientConfigurationApi, SharedPreferences preferences) {
        this.converter = converter;
        this.remoteSource = clientConfigurationApi;
        this.preferences = preferences;
    }

    @Override
    public i_2<ClientConfiguration> save(ClientConfiguration clientConfiguration) {
        String clientConfigurationJson = clientConfiguration != null ? converter.a(clientConfiguration) : null;
        preferences.edit().putString("prefs_configuration", clientConfigurationJson).apply();
        return loadFromPreferences();
    }

    @Override
    public i_2<ClientConfiguration> update(ClientConfiguration object) {
        String clientConfigurationJson = object != null ? converter.a(object) : null;
        preferences.edit().putString("prefs_configuration", clientConfigurationJson).apply();
        return loadFromPreferences();
    }

    @Override
    public b delete(ClientConfiguration object) {
        preferences.edit().remove("prefs_configuration").apply();
        cachedConfiguration = null;
        return new q_2<>(loadFromPreferences());
    }

    @Override
    public e_2<ClientConfiguration> get(Void ref) {
        if (cachedConfiguration != null) {
            return e_2.d(cachedConfiguration);
        }
        return loadFromPreferences().c();
    }

    @Override
    public e_2<List<ClientConfiguration>> getAll() {
        List<ClientConfiguration> configurations = new ArrayList<>();
        if (cachedConfiguration != null) {
            configurations.add(cachedConfiguration);
            return e_2.d(configurations);
        }
        return new c<>(loadFromPreferences(), clientConfiguration -> {
            configurations.add(clientConfiguration);
            return e_2.d(configurations);
        });
    }

    public final i_2<ClientConfiguration> loadFromPreferences() {
        String clientConfigurationJson = preferences.getString("prefs_configuration", null);
        try {
            ClientConfiguration config = converter.a(clientConfigurationJson, ClientConfiguration.class);
            if (config != null) {
                cachedConfiguration = config;
                return i_2.b(config);
            } else {
                return (i_2<ClientConfiguration>) (i_2) l.d.a0.e.c.e_2.a;
            }
        } catch (JsonSyntaxException jse) {
            a.d.b(jse);
            return i_2.a(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        }
    }

    @Override
    public b clear() {
        s_2 configurationObservable = remoteSource.getClientConfiguration().a(r -> {
            if (r.a()) {
                ClientConfiguration configuration = r.b;
                if (configuration != null) {
                    return save(configuration).d();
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
        return new l.d.a0.e.a.g_2<>(configurationObservable);
    }
}
