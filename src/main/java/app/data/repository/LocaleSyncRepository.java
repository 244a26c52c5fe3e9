package app.data.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.evdaro.safeandfound.exception.SprintRepositoryException;

import app.di.factory.AppHelper;
import app.settings.DeviceSettings;
import app.sprint.api.LocalizationApi;

import java.util.Locale;
import java.util.Map;

import l.d.a0.e.a.c;
import l.d.b;
import l.d.d;
import l.d.s_2;
import l.d.z.g_2;

import u.a.a;

public class LocaleSyncRepository implements LocaleSyncSource {
    public String language;
    public LocalizationApi repository;

    public LocaleSyncRepository(LocalizationApi localizationApi) {
        this.repository = localizationApi;
        this.language = Locale.getDefault().getLanguage();
    }

    public d handleLocalizationResponse(t.b0 response) {
        if (response.a()) {
            DeviceSettings.setLocalization(this.language, (Map) response.b);
            return c.a;
        }
        SprintRepositoryException sprintRepositoryException = new SprintRepositoryException(response.a.e, AppHelper.mapHttpErrorToType(response));
        a.d.d(sprintRepositoryException);
        return b.a(sprintRepositoryException);
    }

    public l.d.v toRepositoryError(Throwable error) {
        a.d.b(error);
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapErrorToType(error));
        a.d.d(repositoryException);
        return s_2.a(repositoryException);
    }

    @Override
    public b sync() {
        return this.repository.fetchLocalization(this.language)
                .f(this::toRepositoryError)
                .b((g_2<t.b0<Map<String, String>>, d>) this::handleLocalizationResponse);
    }
}
