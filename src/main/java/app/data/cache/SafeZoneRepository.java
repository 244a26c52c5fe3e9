/*
 * Gives remote-only access to safe zones through SafeZoneApi. save(), update(), delete() and get()
 * each wrap one Retrofit call; getAll() and clear() throw UnsupportedOperationException. For save,
 * update and get, a 2xx with a body succeeds, a null body fails with UNKNOWN_ERROR, and other
 * statuses fail with the kind from AppHelper.mapHttpErrorToType. The trailing onErrorResumeNext
 * re-wraps these and transport errors through AppHelper.mapErrorToType. save() is the odd one out:
 * the server answers with a list, from which the zone being saved is picked by id.
 */
package app.data.cache;

import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.SafeZoneApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import retrofit2.Response;

import u.a.a;

public class SafeZoneRepository implements Repository<String, SafeZone> {

    public SafeZoneApi remoteSource;

    public SafeZoneRepository(SafeZoneApi remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public Maybe<SafeZone> save(SafeZone safeZone) {
        return remoteSource.addSafeZones(safeZone).flatMapMaybe(r -> {
            if (r.isSuccessful()) {
                // The response lists zones, not just the one sent, so the saved zone has to be
                // found in it.
                List<SafeZone> savedZones = r.body();
                if (savedZones != null) {
                    for (SafeZone zone : savedZones) {
                        // Case-insensitive match: saving id "ab1" picks a returned "AB1". No
                        // match, or a null id on the argument, gives an empty Maybe rather than an
                        // error. A null id on a returned zone makes this call throw, which
                        // surfaces as a mapped RepositoryException.
                        if (zone.getId().equalsIgnoreCase(safeZone.getId())) {
                            return Maybe.just(zone);
                        }
                    }
                    return (Maybe<SafeZone>) (Maybe) Maybe.empty();
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return Maybe.error(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return Maybe.error(error);
            }
        }).onErrorResumeNext(e -> {
            a.d.d(e);
            return Maybe.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public Maybe<SafeZone> update(SafeZone safeZone) {
        // Emits the zone returned by the server, not the argument, so server-side changes reach
        // the caller.
        return remoteSource.updateSafeZone(safeZone).flatMapMaybe(r -> {
            if (r.isSuccessful()) {
                SafeZone updatedZone = r.body();
                if (updatedZone != null) {
                    return Maybe.just(updatedZone);
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return Maybe.error(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return Maybe.error(error);
            }
        }).onErrorResumeNext(e -> {
            a.d.d(e);
            return Maybe.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public Completable delete(SafeZone safeZone) {
        // Only the id is sent. A 2xx completes, and the list in the body is not read.
        return remoteSource.deleteSafeZone(safeZone.getId()).flatMapCompletable((Function<Response<List<SafeZone>>, CompletableSource>) r -> {
            if (r.isSuccessful()) {
                return Completable.complete();
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return Completable.error(error);
            }
        }).onErrorResumeNext(e -> {
            a.d.d(e);
            return Completable.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public Flowable<SafeZone> get(String safeZoneId) {
        // A null body fails instead of completing empty, so subscribers see exactly one zone or an
        // error.
        return remoteSource.getSafeZone(safeZoneId).flatMapPublisher(b0Response -> {
            if (b0Response.isSuccessful()) {
                SafeZone safeZone = b0Response.body();
                if (safeZone != null) {
                    return Flowable.just(safeZone);
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return Flowable.error(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(b0Response));
                a.d.d(error);
                return Flowable.error(error);
            }
        }).onErrorResumeNext(e -> {
            a.d.d(e);
            return Flowable.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public Flowable<List<SafeZone>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
