/*
 * Every Repository method here throws UnsupportedOperationException. The working code is two
 * static helpers whose signatures fit a flatMap step and an onErrorResumeNext fallback over
 * Retrofit responses carrying a DeviceProvisionGroup. handleResponse turns a successful response
 * with a body into a one-item Flowable after pruning the group's tree, and turns a missing body or
 * an HTTP failure into a RepositoryException. handleError converts any other throwable in the same
 * way.
 */
package app.data.cache;

import org.reactivestreams.Publisher;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.DeviceProvisionApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import retrofit2.Response;

import u.a.a;

public class DeviceProvisionGroupRepository implements Repository<String, DeviceProvisionGroup> {

    public DeviceProvisionApi remoteSource;

    public DeviceProvisionGroupRepository(DeviceProvisionApi remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public Maybe<DeviceProvisionGroup> save(DeviceProvisionGroup obj) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Maybe<DeviceProvisionGroup> update(DeviceProvisionGroup obj) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(DeviceProvisionGroup obj) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<DeviceProvisionGroup> get(String id) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<List<DeviceProvisionGroup>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable clear() {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Has three outcomes. A 2xx with a body emits the pruned group. A 2xx with a null body errors
     * with UNKNOWN_ERROR. Any other status errors with the kind AppHelper.mapHttpErrorToType
     * derives from the response.
     */
    public static Publisher handleResponse(Response<DeviceProvisionGroup> r) {
        if (r.isSuccessful()) {
            DeviceProvisionGroup group = r.body();
            if (group != null) {
                // Pruning mutates the response body in place before it is emitted: invalid
                // elements are removed first, hanging nodes second.
                group.removeInvalidElementsFromTree();
                group.removeHangingNodes();
                return Flowable.just(group);
            } else {
                RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                a.d.b(error);
                return Flowable.error(error);
            }
        } else {
            RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
            a.d.d(error);
            return Flowable.error(error);
        }
    }

    /**
     * Returns an error Publisher instead of throwing, so it can stand in for a failed stream; the
     * kind comes from AppHelper.mapErrorToType.
     */
    public static Publisher handleError(Throwable t) {
        a.d.d(t);
        RepositoryException error = new RepositoryException(AppHelper.mapErrorToType(t));
        return Flowable.error(error);
    }
}
