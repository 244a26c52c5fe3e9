/*
 * Fetches the localized string map for the device language and stores it through DeviceSettings,
 * exposing the whole exchange as one Completable. Errors from the request stream become a
 * RepositoryException, a non-successful response becomes a SprintRepositoryException with the HTTP
 * code, and success saves the body before completing.
 */
package app.data.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.evdaro.safeandfound.exception.SprintRepositoryException;

import app.di.factory.AppHelper;
import app.settings.DeviceSettings;
import app.sprint.api.LocalizationApi;

import java.util.Locale;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import retrofit2.Response;
import u.a.a;

public class LocaleSyncRepository implements LocaleSyncSource {
    /**
     * Read once at construction and used both as the request parameter and as the key the result
     * is stored under.
     */
    public String language;
    public LocalizationApi repository;

    public LocaleSyncRepository(LocalizationApi localizationApi) {
        this.repository = localizationApi;
        this.language = Locale.getDefault().getLanguage();
    }

    public CompletableSource handleLocalizationResponse(Response response) {
        if (response.isSuccessful()) {
            DeviceSettings.setLocalization(this.language, (Map) response.body());
            return Completable.complete();
        }
        SprintRepositoryException sprintRepositoryException = new SprintRepositoryException(response.code(), AppHelper.mapHttpErrorToType(response));
        a.d.d(sprintRepositoryException);
        return Completable.error(sprintRepositoryException);
    }

    /**
     * Returns a Single rather than a Completable because it serves as the onErrorResumeNext
     * fallback on the fetch Single; the original error is logged before wrapping.
     */
    public io.reactivex.SingleSource toRepositoryError(Throwable error) {
        a.d.b(error);
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapErrorToType(error));
        a.d.d(repositoryException);
        return Single.error(repositoryException);
    }

    @Override
    public Completable sync() {
        return this.repository.fetchLocalization(this.language)
                .onErrorResumeNext(this::toRepositoryError)
                .flatMapCompletable((Function<Response<Map<String, String>>, CompletableSource>) this::handleLocalizationResponse);
    }
}
