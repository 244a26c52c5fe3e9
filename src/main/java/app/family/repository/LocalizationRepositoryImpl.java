package app.family.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.di.factory.AppHelper;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.net.request.RawMapRequest;
import app.net.request.base.BaseRequest;
import app.settings.DeviceSettings;

import java.util.Locale;
import java.util.Map;

import l.d.b;
import l.d.z.e_2;

import r.c.a.c;

public class LocalizationRepositoryImpl implements LocalizationRepository {
    public c context;

    public LocalizationRepositoryImpl(c context) {
        this.context = context;
    }

    public b refreshLocalization(Locale locale) {
        return b.b(() -> {
            BaseRequest request = new RawMapRequest(locale.getLanguage());
            Map data = (Map) request.executeSafely();
            if (request.errorType != null) {
                throw new RepositoryException(request.errorType);
            }
            DeviceSettings.setLocalization(locale.getLanguage(), data);
        }).a(() -> {
            context.b(new ServiceException("LOCALIZATION_REFRESHED"));
        }).a((e_2<Throwable>) e -> {
            context.b(new CredentialsHolder("LOCALIZATION_REFRESHED", AppHelper.mapErrorToType(e)));
        });
    }
}
