/*
 * Gives remote-only access to devices through DeviceApi, with nothing stored locally. delete(),
 * get() and getAll() each wrap one Retrofit call; save(), update() and clear() throw
 * UnsupportedOperationException. get() and getAll() emit a 2xx body, fail with UNKNOWN_ERROR on a
 * null body, and otherwise fail with the kind from AppHelper.mapHttpErrorToType. In all three
 * methods, onErrorResumeNext then re-wraps every error, including those and transport failures,
 * through AppHelper.mapErrorToType.
 */
package app.data.cache;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.DeviceApi;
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

public class DeviceRepository implements Repository<String, Device> {

    public DeviceApi remoteSource;

    public DeviceRepository(DeviceApi remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public Maybe<Device> save(Device object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Maybe<Device> update(Device object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(Device device) {
        // The device is addressed by its udid. A 2xx completes without reading the body, so an
        // empty body is not an error here.
        return remoteSource.deleteDevice(device.getUdid()).flatMapCompletable((Function<Response<Void>, CompletableSource>) r -> {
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
    public Flowable<Device> get(String id) {
        // Emits at most one device. A null body produces an error, never an empty stream.
        return remoteSource.getDevice(id).flatMapPublisher(r -> {
            if (r.isSuccessful()) {
                Device device = r.body();
                if (device != null) {
                    return Flowable.just(device);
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
        }).onErrorResumeNext(e -> {
            a.d.d(e);
            return Flowable.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public Flowable<List<Device>> getAll() {
        // The whole list arrives as a single item. An empty list is emitted as it is; only a null
        // body is an error.
        return remoteSource.getAll().flatMapPublisher(r -> {
            if (r.isSuccessful()) {
                List<Device> devices = r.body();
                if (devices != null) {
                    return Flowable.just(devices);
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
        }).onErrorResumeNext(e -> {
            a.d.d(e);
            return Flowable.error(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public Completable clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
