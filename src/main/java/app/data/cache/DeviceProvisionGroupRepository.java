package app.data.cache;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.DeviceProvisionApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import java.util.List;

import l.d.b;
import l.d.e_2;
import l.d.i_2;

import t.b0;

import u.a.a;

public class DeviceProvisionGroupRepository implements Repository<String, DeviceProvisionGroup> {

    public DeviceProvisionApi remoteSource;

    public DeviceProvisionGroupRepository(DeviceProvisionApi remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public i_2<DeviceProvisionGroup> save(DeviceProvisionGroup obj) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public i_2<DeviceProvisionGroup> update(DeviceProvisionGroup obj) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public b delete(DeviceProvisionGroup obj) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public e_2<DeviceProvisionGroup> get(String id) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public e_2<List<DeviceProvisionGroup>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public b clear() {
        throw new UnsupportedOperationException("Not implemented");
    }

    public static r.d.b handleResponse(b0<DeviceProvisionGroup> r) {
        if (r.a()) {
            DeviceProvisionGroup group = r.b;
            if (group != null) {
                group.removeInvalidElementsFromTree();
                group.removeHangingNodes();
                return e_2.d(group);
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
    }

    public static r.d.b handleError(Throwable t) {
        a.d.d(t);
        RepositoryException error = new RepositoryException(AppHelper.mapErrorToType(t));
        return e_2.b(error);
    }
}
