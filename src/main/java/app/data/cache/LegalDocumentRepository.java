/*
 * Caches one LegalDocument as Gson JSON under a SharedPreferences key and refreshes it from
 * LegalDocumentApi for the device locale. save, delete and get act on the cache and return what
 * getCachedLegalDocument reads back at the moment of the call. clear downloads the document and
 * stores it through save, so the network and local paths share one serialization. update and
 * getAll throw UnsupportedOperationException.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.data.model.LegalDocument;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.LegalDocumentApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import timber.log.Timber;

import java.util.List;
import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public class LegalDocumentRepository implements Repository<LegalDocument, LegalDocument> {

    public LegalDocumentApi legalApi;
    public SharedPreferences preferences;
    public Gson gson;

    public LegalDocumentRepository(LegalDocumentApi legalApi, SharedPreferences preferences, Gson gson) {
        this.legalApi = legalApi;
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public Maybe<LegalDocument> save(LegalDocument params) {
        // The preference is written when save is called, not on subscription. Passing null as the
        // value is the same as removing the key, so save(null) empties the cache and returns an
        // empty Maybe. apply updates the in-memory preferences at once, so the read back sees the
        // new value.
        preferences.edit()
                .putString("prefs_legal_document", params != null ? gson.toJson(params) : null)
                .apply();
        return getCachedLegalDocument();
    }

    @Override
    public Maybe<LegalDocument> update(LegalDocument params) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(LegalDocument params) {
        preferences.edit().remove("prefs_legal_document").apply();
        // Reading back after the removal finds no value, so the returned Completable completes.
        return getCachedLegalDocument().ignoreElement();
    }

    @Override
    public Flowable<LegalDocument> get(LegalDocument params) {
        return getCachedLegalDocument()
                .toFlowable();
    }

    @Override
    public Flowable<List<LegalDocument>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable clear() {
        // Requests the document for the default locale's BCP 47 tag, such as en-US for English in
        // the United States.
        Single<LegalDocument> result = legalApi.getLegalDocument(Locale.getDefault().toLanguageTag())
                .flatMap(document -> {
                    if (document.isSuccessful()) {
                        LegalDocument legalDocument = document.body();
                        if (legalDocument != null) {
                            return save(legalDocument)
                                    .toSingle();
                        } else {
                            RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                            Timber.w(error);
                            return Single.error(error);
                        }
                    } else {
                        RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(document));
                        Timber.e(error);
                        return Single.error(error);
                    }
                })
                .onErrorResumeNext(error -> {
                    Timber.e(error);
                    return Single.error(new RepositoryException(AppHelper.mapErrorToType(error)));
                });
        return result.ignoreElement();
    }

    /**
     * Reads the cache synchronously when called. No stored string gives null from Gson and so an
     * empty Maybe, and malformed JSON yields UNKNOWN_ERROR instead of throwing.
     */
    public final Maybe<LegalDocument> getCachedLegalDocument() {
        String documentString = preferences.getString("prefs_legal_document", null);

        try {
            LegalDocument document = gson.fromJson(documentString, LegalDocument.class);
            if (document != null) {
                return Maybe.just(document);
            } else {
                return Maybe.empty();
            }
        } catch (JsonSyntaxException e) {
            Timber.w(e);
            return Maybe.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        }
    }

}
