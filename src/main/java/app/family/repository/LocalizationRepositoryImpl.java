/*
 * On subscription, fetches the string map for a locale's language, stores it through
 * DeviceSettings under that language code, and announces the outcome on the EventBus. Success
 * posts a ServiceException tagged LOCALIZATION_REFRESHED. Failure posts a CredentialsHolder with
 * the same tag and the mapped error kind, and the error still reaches the subscriber.
 */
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

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LocalizationRepositoryImpl implements LocalizationRepository {
    public EventBus context;

    public LocalizationRepositoryImpl(EventBus context) {
        this.context = context;
    }

    public Completable refreshLocalization(Locale locale) {
        return Completable.fromAction(() -> {
            BaseRequest request = new RawMapRequest(locale.getLanguage());
            // Failure is read from request.errorType after the call. When it is set, the exception
            // is thrown before anything is stored.
            Map data = (Map) request.executeSafely();
            if (request.errorType != null) {
                throw new RepositoryException(request.errorType);
            }
            DeviceSettings.setLocalization(locale.getLanguage(), data);
        }).doOnComplete(() -> {
            context.post(new ServiceException("LOCALIZATION_REFRESHED"));
        }).doOnError((Consumer<Throwable>) e -> {
            context.post(new CredentialsHolder("LOCALIZATION_REFRESHED", AppHelper.mapErrorToType(e)));
        });
    }
}
