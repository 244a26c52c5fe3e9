package app.data.cache;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.DeviceApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import java.util.List;

import l.d.a0.e.a.c;
import l.d.b;
import l.d.d;
import l.d.e_2;
import l.d.i_2;
import l.d.z.g_2;

import t.b0;

import u.a.a;

public class DeviceRepository implements Repository<String, Device> {

    public DeviceApi remoteSource;

    public DeviceRepository(DeviceApi remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public i_2<Device> save(Device object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public i_2<Device> update(Device object) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public b delete(Device device) {
        return remoteSource.deleteDevice(device.getUdid()).b((g_2<b0<Void>, d>) r -> {
            if (r.a()) {
                return c.a;
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return b.a(error);
            }
        }).a(e -> {
            a.d.d(e);
            return b.a(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public e_2<Device> get(String id) {
        return remoteSource.getDevice(id).d(r -> {
            if (r.a()) {
                Device device = r.b;
                if (device != null) {
                    return e_2.d(device);
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return e_2.b(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return e_2.b(error);
            }
        }).e(e -> {
            a.d.d(e);
            return e_2.b(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public e_2<List<Device>> getAll() {
        return remoteSource.getAll().d(r -> {
            if (r.a()) {
                List<Device> devices = r.b;
                if (devices != null) {
                    return e_2.d(devices);
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return e_2.b(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return e_2.b(error);
            }
        }).e(e -> {
            a.d.d(e);
            return e_2.b(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public b clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
