package app.data.cache;

import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.SafeZoneApi;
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

public class SafeZoneRepository implements Repository<String, SafeZone> {

    public SafeZoneApi remoteSource;

    public SafeZoneRepository(SafeZoneApi remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public i_2<SafeZone> save(SafeZone safeZone) {
        return remoteSource.addSafeZones(safeZone).c(r -> {
            if (r.a()) {
                List<SafeZone> savedZones = r.b;
                if (savedZones != null) {
                    for (SafeZone zone : savedZones) {
                        if (zone.getId().equalsIgnoreCase(safeZone.getId())) {
                            return i_2.b(zone);
                        }
                    }
                    return (i_2<SafeZone>) (i_2) l.d.a0.e.c.e_2.a;
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return i_2.a(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return i_2.a(error);
            }
        }).d(e -> {
            a.d.d(e);
            return i_2.a(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public i_2<SafeZone> update(SafeZone safeZone) {
        return remoteSource.updateSafeZone(safeZone).c(r -> {
            if (r.a()) {
                SafeZone updatedZone = r.b;
                if (updatedZone != null) {
                    return i_2.b(updatedZone);
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return i_2.a(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(r));
                a.d.d(error);
                return i_2.a(error);
            }
        }).d(e -> {
            a.d.d(e);
            return i_2.a(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public b delete(SafeZone safeZone) {
        return remoteSource.deleteSafeZone(safeZone.getId()).b((g_2<b0<List<SafeZone>>, d>) r -> {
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
    public e_2<SafeZone> get(String safeZoneId) {
        return remoteSource.getSafeZone(safeZoneId).d(b0Response -> {
            if (b0Response.a()) {
                SafeZone safeZone = b0Response.b;
                if (safeZone != null) {
                    return e_2.d(safeZone);
                } else {
                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                    a.d.b(error);
                    return e_2.b(error);
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(b0Response));
                a.d.d(error);
                return e_2.b(error);
            }
        }).e(e -> {
            a.d.d(e);
            return e_2.b(new RepositoryException(AppHelper.mapErrorToType(e)));
        });
    }

    @Override
    public e_2<List<SafeZone>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public b clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
