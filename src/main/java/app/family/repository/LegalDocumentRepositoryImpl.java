/*
 * Keeps the legal document in a Repository store and posts acceptance through LegalDocumentApi.
 * hasDocument and the two URL getters block the calling thread on the store. Errors on those
 * synchronous paths become false or null rather than exceptions. The reactive paths instead report
 * failures as RepositoryExceptions.
 */
package app.family.repository;

import io.reactivex.functions.Function;

import com.dallenia.safepath.family.core.data.model.LegalDocument;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.LegalDocumentApi;
import app.data.cache.Repository;
import app.di.factory.AppHelper;

import java.util.NoSuchElementException;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import u.a.a;
import timber.log.Timber;

public class LegalDocumentRepositoryImpl
        implements LegalDocumentRepository
{
    public Repository<Object, LegalDocument> legalDocumentService;
    public LegalDocumentApi termsService;

    public LegalDocumentRepositoryImpl(Repository<Object, LegalDocument> storage, LegalDocumentApi termsService) {
        this.legalDocumentService = storage;
        this.termsService = termsService;
    }

    @Override
    public Completable acceptTerms() {
        // A failed HTTP response becomes a RepositoryException. Because toRepositoryFailure comes
        // after it, that exception is wrapped and logged again there.
        return termsService.acceptLegalDocument()
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                        Timber.w(exception);
                        return Completable.error(exception);
                    }
                })
               .onErrorResumeNext(this::toRepositoryFailure);
    }

    @Override
    public Completable refreshDocuments() {
        // Refreshing only clears the stored document; nothing here fetches a new one.
        return legalDocumentService.clear();
    }

    /**
     * Wraps any error in a RepositoryException typed by AppHelper.mapErrorToType, logs it with
     * Timber, and re-emits it as the Completable's error.
     */
    public final Completable toRepositoryFailure(Throwable throwable) {
        a.d.b(throwable);
        RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(throwable));
        Timber.w(exception);
        return Completable.error(exception);
    }

    @Override
    public boolean hasDocument() {
        try {
            // This blocks until the store emits its first item or ends. An error is turned into an
            // empty stream, and blockingFirst on an empty stream throws NoSuchElementException, so
            // the result is true only when at least one item arrives.
            return legalDocumentService.get(null).onErrorResumeNext((Function) EmptyOnErrorMapper.$instance).blockingFirst() != null;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    @Override
    public String getTermsConditionsUrl()
    {
        // Errors, including more than one stored item, become an empty Maybe, and blockingGet then
        // returns null, so the URL is null.
        LegalDocument document = observeLegalDocument()
                .onErrorResumeNext(
                        error -> {
                            a.d.d(error);
                            return Maybe.empty();
                        }
                ).blockingGet();
        return document != null ? document.getTermsConditionsUrl() : null;
    }

    @Override
    public String getPrivacyPolicyUrl() {
        // This has the same blocking and error handling as getTermsConditionsUrl, but reads the
        // privacy policy URL.
        LegalDocument document = observeLegalDocument()
                .onErrorResumeNext(
                        error -> {
                            a.d.d(error);
                            return Maybe.empty();
                        }
                ).blockingGet();
        return document != null ? document.getPrivacyPolicyUrl() : null;
    }

    @Override
    public Maybe<LegalDocument> observeLegalDocument() {
        // singleElement emits only after the store completes. A second item makes it fail with
        // IllegalArgumentException, and no item gives an empty Maybe.
        return legalDocumentService.get(null).singleElement();
    }
}
