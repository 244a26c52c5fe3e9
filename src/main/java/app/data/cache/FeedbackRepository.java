/*
 * Sends user feedback through FeedbackApi and turns failures into RepositoryException. update is
 * the only implemented operation; every other Repository method throws
 * UnsupportedOperationException.
 */
package app.data.cache;

import com.dallenia.safepath.family.core.data.model.Feedback;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FeedbackApi;
import app.di.factory.AppHelper;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import timber.log.Timber;

public class FeedbackRepository implements Repository<Object, Feedback> {

    public FeedbackApi feedbackApi;

    public FeedbackRepository(FeedbackApi feedbackApi) {
        this.feedbackApi = feedbackApi;
    }

    @Override
    public Maybe<Feedback> save(Feedback params) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Maybe<Feedback> update(Feedback params) {
        // A successful reply completes empty rather than emitting the feedback, so subscribers see
        // onComplete with no item. A non-2xx reply becomes a RepositoryException from
        // mapHttpErrorToType.
        return feedbackApi.sendFeedback(params).toMaybe().<Feedback>flatMap(response -> {
            if (response.isSuccessful()) {
                return Maybe.empty();
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                Timber.e(error);
                return Maybe.error(error);
            }
        }).onErrorResumeNext(error -> {
            RepositoryException repoError = new RepositoryException(AppHelper.mapErrorToType(error));
            Timber.e(repoError);
            return Maybe.error(repoError);
        });
    }

    @Override
    public Completable delete(Feedback params) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<Feedback> get(Object params) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<List<Feedback>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
